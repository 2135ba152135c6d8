/*
 * Handles a click on one arm's weapon slot in the player's backpack. The arm ordinal selects the
 * arm. The shared single-item click logic in UpgradeSlotActionHandler then either shift-moves the
 * current weapon or swaps it with the carried stack, and only stacks that
 * BackpackWeaponSlotsComponent accepts as weapons go in. A non-null result is written back as that
 * arm's weapon.
 */
package uk.co.pelnonia.ftech_equipment.networking.handler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackWeaponSlotsComponent;

public class WeaponSlotActionHandler {
    public static void handle(ServerPlayer player, int armOrdinal, boolean rightClick, boolean shiftHeld) {
        ItemStack backpack = FTechEquipment.getBackpackOnPlayer(player);
        if (backpack == null) {
            return;
        }
        BackpackArm arm = BackpackArm.values()[armOrdinal];
        ItemStack placed = UpgradeSlotActionHandler.click(player, BackpackItem.getWeaponForArm(backpack, arm), shiftHeld, BackpackWeaponSlotsComponent::isValidWeapon);
        if (placed != null) {
            BackpackItem.setWeaponForArm(backpack, arm, placed);
        }
    }
}
