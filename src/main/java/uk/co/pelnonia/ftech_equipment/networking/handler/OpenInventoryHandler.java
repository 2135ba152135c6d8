/*
 * Opens menus that work on the player's backpack, on the server side. handle opens the backpack
 * inventory. openBackpackMenu is also used by the filter and locomotion handlers: it does nothing
 * unless FTechEquipment finds a backpack on the player, and otherwise opens the given menu type
 * under the translated title key.
 */
package uk.co.pelnonia.ftech_equipment.networking.handler;

import dev.architectury.registry.menu.MenuRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.MenuType;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;

public class OpenInventoryHandler {
    public static void handle(ServerPlayer player) {
        openBackpackMenu(player, FTechEquipment.BACKPACK_INVENTORY_MENU.get(), "item.f_tech_equipment.backpack");
    }

    static void openBackpackMenu(ServerPlayer player, MenuType<?> type, String titleKey) {
        if (FTechEquipment.getBackpackOnPlayer(player) == null) {
            return;
        }
        MenuRegistry.openMenu(player, new SimpleMenuProvider(
                (id, inventory, p) -> type.m_39985_(id, inventory), Component.m_237115_(titleKey))); // MenuType.create
    }
}
