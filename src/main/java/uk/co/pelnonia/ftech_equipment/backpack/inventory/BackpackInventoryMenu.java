package uk.co.pelnonia.ftech_equipment.backpack.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;

/**
 * Server side of the backpack screen. The stored items, slots and carried stack are changed by the
 * handlers in networking.handler; the menu only carries the cursor stack and one data value.
 */
public class BackpackInventoryMenu extends AbstractContainerMenu {
    public BackpackInventoryMenu(int syncId, Inventory playerInventory) {
        super(FTechEquipment.BACKPACK_INVENTORY_MENU.get(), syncId);
        // One data slot, so that the value the screen sends with sendUpdateMenuData has somewhere to go.
        this.m_38895_(new SimpleContainerData(1)); // addDataSlots
    }

    @Override
    public ItemStack m_7648_(Player player, int index) { // quickMoveStack
        // The menu has no slots; its screen acts through packets instead.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) { // stillValid
        // Taking the backpack off closes the screen.
        return FTechEquipment.getBackpackOnPlayer(player) != null;
    }
}
