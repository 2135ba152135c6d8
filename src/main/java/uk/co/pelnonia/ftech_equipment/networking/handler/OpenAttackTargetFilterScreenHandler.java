/*
 * Opens the attack target filter menu for the player through
 * OpenInventoryHandler.openBackpackMenu, with its translation key as the title.
 */
package uk.co.pelnonia.ftech_equipment.networking.handler;

import net.minecraft.server.level.ServerPlayer;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;

public class OpenAttackTargetFilterScreenHandler {
    public static void handle(ServerPlayer player) {
        OpenInventoryHandler.openBackpackMenu(player, FTechEquipment.ATTACK_TARGET_FILTER_MENU.get(), "gui.f_tech_equipment.attack_target_filter");
    }
}
