// Stand-in host: Forge's and the game's part for the example and tests (mod loading, a server level, joined players, client input).
package net.minecraftforge;

import dev.architectury.event.events.client.*;
import dev.architectury.networking.NetworkManager;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.event.lifecycle.*;

public class StandInHost {
    private static final Set<Class<?>> LOADED = new HashSet<>();

    /** As Forge on a client, once per class: constructs the @Mod class, then posts the setup events on the mod bus. */
    public static void loadMod(Class<?> modClass) {
        if (!LOADED.add(modClass)) return;
        if (!modClass.isAnnotationPresent(net.minecraftforge.fml.common.Mod.class)) throw new IllegalArgumentException(modClass + " has no @Mod");
        try {
            var constructor = modClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            constructor.newInstance();
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        var bus = net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext.get().getModEventBus();
        bus.post(new FMLCommonSetupEvent());
        bus.post(new FMLClientSetupEvent());
        bus.post(new net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent());
    }

    public static ServerLevel newLevel() { return new ServerLevel(); }

    /** Adds a ServerPlayer; the client's player becomes its connected side. */
    public static ServerPlayer join(ServerLevel level, net.minecraft.world.phys.Vec3 pos) {
        ServerPlayer player = new ServerPlayer(level);
        player.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); // setPos
        level.m_7967_(player); // addFreshEntity
        Minecraft.m_91087_().m_91152_(null);
        Minecraft.m_91087_().f_91074_ = new net.minecraft.client.player.LocalPlayer(player);
        return player;
    }

    public static void tick(ServerLevel level) {
        level.setGameTime(level.m_46467_() + 1);
        for (BlockEntity be : level.blockEntities()) {
            BlockState state = be.m_58900_();
            if (be.m_58901_() || !(state.m_60734_() instanceof EntityBlock block)) continue;
            var ticker = block.m_142354_(level, state, (BlockEntityType<BlockEntity>) be.m_58903_()); // getTicker
            if (ticker != null) ticker.m_155252_(level, be.m_58899_(), state, be);
        }
        for (var entity : level.m_8583_()) if (!entity.m_213877_()) entity.m_8119_();
        // Forge posts PlayerTickEvent in both START and END phases around each player tick; only
        // END is posted here.
        for (ServerPlayer p : level.m_6907_()) post(new net.minecraftforge.event.TickEvent.PlayerTickEvent(net.minecraftforge.event.TickEvent.Phase.END, p));
    }

    public static void placeBlock(ServerPlayer player, net.minecraft.core.BlockPos pos, BlockState state) {
        // In Forge, cancelling EntityPlaceEvent undoes the placement. Here the post's result is
        // ignored, so the block always stays.
        player.m_284548_().m_7731_(pos, state, 3);
        post(new net.minecraftforge.event.level.BlockEvent.EntityPlaceEvent(player, player.m_284548_(), pos, state));
    }

    private static void post(net.minecraftforge.eventbus.api.Event event) { net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event); }

    public static void clientTick() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91080_ != null) minecraft.f_91080_.m_86600_();
        ClientTickEvent.CLIENT_POST.invoker().tick(minecraft);
    }

    public static void pressKey(KeyMapping key, boolean down) { key.m_7249_(down); }
    public static void scroll(double amount) { ClientRawInputEvent.MOUSE_SCROLLED.invoker().mouseScrolled(Minecraft.m_91087_(), amount); }

    public static void setModifiers(boolean shift, boolean control) {
        net.minecraft.client.gui.screens.Screen.shiftDown = shift;
        net.minecraft.client.gui.screens.Screen.controlDown = control;
    }

    public static Set<net.minecraft.resources.ResourceLocation> serverReceivers() { return NetworkManager.receiverIds(NetworkManager.Side.C2S); }
}
