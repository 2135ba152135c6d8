/*
 * Opens the locomotion config menu through the shared backpack menu path, so nothing opens without
 * a backpack.
 */
package uk.co.pelnonia.ftech_equipment.networking.handler;

import net.minecraft.server.level.ServerPlayer;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;

public class OpenLocomotionConfigScreenHandler {
    public static void handle(ServerPlayer player) {
        OpenInventoryHandler.openBackpackMenu(player, FTechEquipment.LOCOMOTION_CONFIG_MENU.get(), "gui.f_tech_equipment.locomotion_config");
    }
}
