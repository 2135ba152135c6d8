/*
 * Hands a release to GrabAction.release together with the charge ticks the client sent. A player
 * without a worn backpack is ignored.
 */
package uk.co.pelnonia.ftech_equipment.networking.handler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.action.GrabAction;

public class EntityReleaseHandler {
    public static void handle(ServerPlayer player, int chargeTicks) {
        ItemStack backpack = FTechEquipment.getBackpackOnPlayer(player);
        if (backpack != null) {
            GrabAction.release(player, backpack, chargeTicks);
        }
    }
}
