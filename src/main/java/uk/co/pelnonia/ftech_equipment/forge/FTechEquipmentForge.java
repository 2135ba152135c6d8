package uk.co.pelnonia.ftech_equipment.forge;

import dev.architectury.platform.forge.EventBuses;
import dev.architectury.registry.menu.MenuRegistry;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackTooltip;
import uk.co.pelnonia.ftech_equipment.forge.client.screen.AttackTargetFilterScreen;
import uk.co.pelnonia.ftech_equipment.forge.client.screen.BackpackInventoryScreen;
import uk.co.pelnonia.ftech_equipment.forge.client.screen.ItemPickupFilterScreen;
import uk.co.pelnonia.ftech_equipment.forge.client.screen.LocomotionConfigScreen;
import uk.co.pelnonia.ftech_equipment.forge.client.tooltip.BackpackTooltipComponent;

/**
 * The class Forge constructs to start the mod. It hands the mod's event bus to Architectury, runs the
 * common setup, and joins the two jobs that only Forge's events can start: the worn backpack's tick
 * and the replication of a placed block.
 */
@Mod(FTechEquipment.MOD_ID)
public class FTechEquipmentForge {
    public FTechEquipmentForge() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Architectury's deferred registers reach Forge's registries through this bus, so it must be
        // known before init() registers them.
        EventBuses.registerModEventBus(FTechEquipment.MOD_ID, modBus);
        FTechEquipment.init();

        MinecraftForge.EVENT_BUS.addListener(FTechEquipmentForge::onPlayerTick);
        MinecraftForge.EVENT_BUS.addListener(FTechEquipmentForge::onBlockPlaced);

        // Client classes are only touched through Client, so a dedicated server never loads them.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            Client.init(modBus);
        }
    }

    private static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // BackpackItem.tick returns at once on the client, so only the server's end-of-tick call works.
        if (event.phase != TickEvent.Phase.END || event.side != LogicalSide.SERVER) {
            return;
        }
        ItemStack backpack = FTechEquipment.getBackpackOnPlayer(event.player);
        if (backpack != null) {
            BackpackItem.tick(backpack, event.player.m_9236_(), event.player);
        }
    }

    private static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            FTechEquipment.addBuildInstructions(player, event.getPos(), event.getPlacedBlock());
        }
    }

    private static final class Client {
        static void init(IEventBus modBus) {
            modBus.addListener(Client::onClientSetup);
            // Without this factory Forge cannot show the backpack's tooltip image.
            modBus.addListener((RegisterClientTooltipComponentFactoriesEvent event) ->
                    event.register(BackpackTooltip.class, BackpackTooltipComponent::new));
        }

        private static void onClientSetup(FMLClientSetupEvent event) {
            event.enqueueWork(() -> {
                FTechEquipment.initClient();
                MenuRegistry.registerScreenFactory(FTechEquipment.BACKPACK_INVENTORY_MENU.get(), BackpackInventoryScreen::new);
                MenuRegistry.registerScreenFactory(FTechEquipment.ITEM_PICKUP_FILTER_MENU.get(), ItemPickupFilterScreen::new);
                MenuRegistry.registerScreenFactory(FTechEquipment.ATTACK_TARGET_FILTER_MENU.get(), AttackTargetFilterScreen::new);
                MenuRegistry.registerScreenFactory(FTechEquipment.LOCOMOTION_CONFIG_MENU.get(), LocomotionConfigScreen::new);
            });
        }
    }
}
