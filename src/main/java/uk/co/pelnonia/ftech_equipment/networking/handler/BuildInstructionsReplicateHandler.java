/*
 * Saves the build instructions replicate settings, an on switch and four extents, on the backpack
 * the player wears. A player without one is ignored.
 */
package uk.co.pelnonia.ftech_equipment.networking.handler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.build_instructions_client.BackpackBuildInstructionsReplicateParamsComponent;

public class BuildInstructionsReplicateHandler {
    // Stored as sent: getReplicateParams clamps them to the backpack's range when read.
    public static void handle(ServerPlayer player, boolean enabled, int extendLeft, int extendRight, int extendUp, int extendDown) {
        ItemStack backpack = FTechEquipment.getBackpackOnPlayer(player);
        if (backpack == null) {
            return;
        }
        // All five values are replaced together by one new component, so each packet sets the
        // whole group rather than a single field.
        BackpackItem.setReplicateParams(backpack,
                new BackpackBuildInstructionsReplicateParamsComponent(enabled, extendLeft, extendRight, extendUp, extendDown));
    }
}
