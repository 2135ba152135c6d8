/*
 * Menu behind the attack target filter screen, told apart from the others only by its registered
 * type.
 */
package uk.co.pelnonia.ftech_equipment.backpack.inventory;

import net.minecraft.world.entity.player.Inventory;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;

public class AttackTargetFilterMenu extends WornBackpackMenu {
    /**
     * The player inventory is not used.
     */
    public AttackTargetFilterMenu(int syncId, Inventory playerInventory) {
        super(FTechEquipment.ATTACK_TARGET_FILTER_MENU.get(), syncId);
    }
}
