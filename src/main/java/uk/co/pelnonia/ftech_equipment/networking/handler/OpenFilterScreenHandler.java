package uk.co.pelnonia.ftech_equipment.networking.handler;

import dev.architectury.registry.menu.MenuRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.ItemPickupFilterMenu;

public class OpenFilterScreenHandler {
    /**
     * Opens the item pickup filter screen.
     */
    public static void handle(ServerPlayer player) {
        if (FTechEquipment.getBackpackOnPlayer(player) == null) {
            return;
        }
        MenuRegistry.openMenu(player, new SimpleMenuProvider(
                (id, inventory, p) -> new ItemPickupFilterMenu(id, inventory), Component.m_237115_("gui.f_tech_equipment.item_pickup_filter")));
    }
}
