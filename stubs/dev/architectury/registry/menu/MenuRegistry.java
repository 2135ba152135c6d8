// Stand-in for Architectury's MenuRegistry: opens a menu on the server and, for the joined client, its copy and screen.
package dev.architectury.registry.menu;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.*;

public class MenuRegistry {
    public interface ScreenFactory<H extends AbstractContainerMenu, S extends Screen> { S create(H menu, net.minecraft.world.entity.player.Inventory inventory, net.minecraft.network.chat.Component title); }
    private static final Map<MenuType<?>, ScreenFactory<?, ?>> FACTORIES = new HashMap<>();

    public static <H extends AbstractContainerMenu, S extends Screen> void registerScreenFactory(MenuType<H> type, ScreenFactory<H, S> factory) { FACTORIES.put(type, factory); }

    public static void openMenu(net.minecraft.server.level.ServerPlayer player, net.minecraft.world.MenuProvider provider) {
        OptionalInt id = player.m_5893_(provider); // openMenu
        var client = Minecraft.m_91087_().f_91074_;
        if (id.isEmpty() || client == null || client.serverPlayer != player) return;
        // As the open-screen packet does: the client's own menu of that type and id, in its registered screen.
        MenuType<?> type = player.f_36096_.m_6772_();
        var factory = (ScreenFactory<AbstractContainerMenu, ?>) FACTORIES.get(type);
        if (factory == null) return;
        client.f_36096_ = type.m_39985_(id.getAsInt(), client.m_150109_());
        Minecraft.m_91087_().m_91152_(factory.create(client.f_36096_, client.m_150109_(), provider.m_5446_()));
    }
}
