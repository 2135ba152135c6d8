/*
 * Menu behind the backpack inventory screen: the slotless worn-backpack menu plus one synced
 * integer data slot.
 */
package uk.co.pelnonia.ftech_equipment.backpack.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.SimpleContainerData;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;

public class BackpackInventoryMenu extends WornBackpackMenu {
    /**
     * The player inventory is not used; no player slots are added.
     */
    public BackpackInventoryMenu(int syncId, Inventory playerInventory) {
        super(FTechEquipment.BACKPACK_INVENTORY_MENU.get(), syncId);
        // Holds the value the screen sends with sendUpdateMenuData.
        this.m_38895_(new SimpleContainerData(1)); // addDataSlots
    }
}
