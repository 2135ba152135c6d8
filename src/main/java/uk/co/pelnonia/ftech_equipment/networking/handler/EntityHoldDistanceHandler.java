/*
 * Passes the player's scroll steps to GrabAction.changeDistance for the worn backpack to change
 * the hold distance. Without a backpack the packet does nothing.
 */
package uk.co.pelnonia.ftech_equipment.networking.handler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.action.GrabAction;

public class EntityHoldDistanceHandler {
    public static void handle(ServerPlayer player, int scrollSteps) {
        ItemStack backpack = FTechEquipment.getBackpackOnPlayer(player);
        if (backpack != null) {
            GrabAction.changeDistance(backpack, scrollSteps);
        }
    }
}
