package uk.co.pelnonia.ftech_equipment.networking.handler;

import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * The click shared by the upgrade, drill and weapon slots of the backpack screen. Each holds one
 * item, so a right click does the same as a left click.
 */
final class SingleItemSlotClick {
    /**
     * A shift-click moves the slot's item to the player's inventory; a plain click swaps it with
     * the carried stack, if the slot accepts that stack (an empty hand always takes the item out).
     * Returns what the slot holds afterwards, or null when nothing moved.
     */
    static ItemStack click(ServerPlayer player, ItemStack inSlot, boolean shiftHeld, Predicate<ItemStack> accepts) {
        if (shiftHeld) {
            // A full inventory takes nothing, and the item stays in its slot.
            return !inSlot.m_41619_() && player.m_150109_().m_36054_(inSlot) ? ItemStack.f_41583_ : null; // add
        }
        AbstractContainerMenu menu = player.f_36096_;
        ItemStack carried = menu.m_142621_(); // getCarried
        if (!carried.m_41619_() && !accepts.test(carried)) {
            return null;
        }
        menu.m_142503_(inSlot); // setCarried
        return carried;
    }
}
