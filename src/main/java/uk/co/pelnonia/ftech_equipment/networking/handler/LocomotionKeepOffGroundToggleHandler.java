package uk.co.pelnonia.ftech_equipment.networking.handler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;

public class LocomotionKeepOffGroundToggleHandler {
    /**
     * Sets whether locomotion keeps the player off the ground.
     */
    public static void handle(ServerPlayer player, boolean enabled) {
        ItemStack backpack = FTechEquipment.getBackpackOnPlayer(player);
        if (backpack == null) {
            return;
        }
        BackpackItem.setLocomotionKeepOffGround(backpack, enabled);
    }
}
