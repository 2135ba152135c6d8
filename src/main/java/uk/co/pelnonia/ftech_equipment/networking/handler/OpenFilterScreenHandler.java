/*
 * Opens the item pickup filter menu for a player through the shared backpack menu path, under its
 * own translated title.
 */
package uk.co.pelnonia.ftech_equipment.networking.handler;

import net.minecraft.server.level.ServerPlayer;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;

public class OpenFilterScreenHandler {
    public static void handle(ServerPlayer player) {
        OpenInventoryHandler.openBackpackMenu(player, FTechEquipment.ITEM_PICKUP_FILTER_MENU.get(), "gui.f_tech_equipment.item_pickup_filter");
    }
}
