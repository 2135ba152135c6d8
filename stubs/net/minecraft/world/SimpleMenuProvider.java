// Stand-in for Minecraft 1.20.1's SimpleMenuProvider.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;

public record SimpleMenuProvider(MenuConstructor menu, Component m_5446_) implements MenuProvider {
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) { return menu.m_7208_(id, inventory, player); }
}
