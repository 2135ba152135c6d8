/*
 * Menu behind the locomotion config screen, told apart from the others only by its registered
 * type.
 */
package uk.co.pelnonia.ftech_equipment.backpack.inventory;

import net.minecraft.world.entity.player.Inventory;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;

public class LocomotionConfigMenu extends WornBackpackMenu {
    /**
     * The player inventory is not used.
     */
    public LocomotionConfigMenu(int syncId, Inventory playerInventory) {
        super(FTechEquipment.LOCOMOTION_CONFIG_MENU.get(), syncId);
    }
}
