/*
 * Menu behind the item pickup filter screen, told apart from the others only by its registered
 * type.
 */
package uk.co.pelnonia.ftech_equipment.backpack.inventory;

import net.minecraft.world.entity.player.Inventory;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;

public class ItemPickupFilterMenu extends WornBackpackMenu {
    /**
     * The player inventory is not used.
     */
    public ItemPickupFilterMenu(int syncId, Inventory playerInventory) {
        super(FTechEquipment.ITEM_PICKUP_FILTER_MENU.get(), syncId);
    }
}
