package uk.co.pelnonia.ftech_equipment.networking.handler;

import dev.architectury.registry.menu.MenuRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.LocomotionConfigMenu;

public class OpenLocomotionConfigScreenHandler {
    /**
     * Opens the locomotion settings screen.
     */
    public static void handle(ServerPlayer player) {
        if (FTechEquipment.getBackpackOnPlayer(player) == null) {
            return;
        }
        MenuRegistry.openMenu(player, new SimpleMenuProvider(
                (id, inventory, p) -> new LocomotionConfigMenu(id, inventory), Component.m_237115_("gui.f_tech_equipment.locomotion_config")));
    }
}
