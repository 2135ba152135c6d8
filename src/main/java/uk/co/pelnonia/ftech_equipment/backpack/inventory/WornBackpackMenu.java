/*
 * Base of every backpack menu: shift-clicks move nothing, and the menu stays open only while the
 * player wears a backpack.
 */
package uk.co.pelnonia.ftech_equipment.backpack.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;

// The backpack's screens act through packets, so their menus have no slots.
public abstract class WornBackpackMenu extends AbstractContainerMenu {
    protected WornBackpackMenu(MenuType<?> type, int syncId) {
        super(type, syncId);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) { // quickMoveStack
        // An empty stack means nothing was moved, which ends the quick-move at once.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) { // stillValid
        // Once this is false the server closes the menu, as when the backpack is taken off.
        return FTechEquipment.getBackpackOnPlayer(player) != null;
    }
}
