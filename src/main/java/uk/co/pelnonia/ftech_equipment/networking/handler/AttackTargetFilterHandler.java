/*
 * Stores the attack target filter that the client sent on the backpack the player wears, replacing
 * the old filter whole.
 */
package uk.co.pelnonia.ftech_equipment.networking.handler;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackAttackTargetFilterComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;

public class AttackTargetFilterHandler {
    // Entries stay strings: the filter compares them with entity type ids.
    public static void handle(ServerPlayer player, byte mode, List<String> entries) {
        ItemStack backpack = FTechEquipment.getBackpackOnPlayer(player);
        // Without a worn backpack there is nothing to write to, so the packet is dropped.
        if (backpack == null) {
            return;
        }
        // A mode byte of 1 means whitelist; any other value, including 0 or an unexpected byte,
        // falls back to blacklist.
        BackpackItem.setAttackTargetFilter(backpack, new BackpackAttackTargetFilterComponent(
                mode == 1 ? BackpackAttackTargetFilterComponent.FilterMode.WHITELIST : BackpackAttackTargetFilterComponent.FilterMode.BLACKLIST,
                entries));
    }
}
