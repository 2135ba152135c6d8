package uk.co.pelnonia.ftech_equipment.networking.handler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;

public class AttackToggleHandler {
    /**
     * Turns the worn backpack's attacking on or off.
     */
    public static void handle(ServerPlayer player, boolean enabled) {
        ItemStack backpack = FTechEquipment.getBackpackOnPlayer(player);
        if (backpack == null) {
            return;
        }
        BackpackItem.setAttackEnabled(backpack, enabled);
    }
}
