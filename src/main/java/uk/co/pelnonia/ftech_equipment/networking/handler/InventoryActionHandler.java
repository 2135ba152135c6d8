package uk.co.pelnonia.ftech_equipment.networking.handler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackItemComponent;

public class InventoryActionHandler {
    // slot: a row's BackpackItemComponent.slot() (-1 below the rows), or a player inventory slot.
    public static void handle(ServerPlayer player, boolean inventory, int slot, boolean rightClick, boolean shiftHeld) {
        ItemStack backpack = FTechEquipment.getBackpackOnPlayer(player);
        if (backpack == null) {
            return;
        }
        ItemStack carried = player.f_36096_.m_142621_(); // containerMenu.getCarried

        if (!inventory) {
            ItemStack stack = player.m_150109_().m_8020_(slot); // getInventory().getItem
            if (shiftHeld) {
                // What does not fit stays in the player's slot.
                if (!stack.m_41619_()) stack.m_41764_(BackpackItem.storeItemStack(stack, backpack));
            } else if (carried.m_41619_()) {
                // An empty cursor takes the whole stack, or half of it (rounded up) on a right click.
                player.f_36096_.m_142503_(stack.m_41620_(rightClick ? (stack.m_41613_() + 1) / 2 : stack.m_41613_())); // setCarried(split)
            } else if (stack.m_41619_() || BackpackItem.canStacksTogether(stack, carried)) {
                // Puts down one (right click) or as many as the stack takes (left click).
                int put = Math.min(rightClick ? 1 : carried.m_41613_(), carried.m_41741_() - stack.m_41613_());
                if (stack.m_41619_()) player.m_150109_().m_6836_(slot, carried.m_41620_(put)); // setItem
                else stack.m_41769_(carried.m_41620_(put).m_41613_());
            } else if (!rightClick) {
                // A stack of another kind swaps with the carried one.
                player.m_150109_().m_6836_(slot, carried);
                player.f_36096_.m_142503_(stack);
            }
        } else if (!carried.m_41619_()) {
            // Stored items merge by kind, so it does not matter where the click lands.
            ItemStack toStore = carried.m_41620_(rightClick ? 1 : carried.m_41613_()); // split
            carried.m_41769_(BackpackItem.storeItemStack(toStore, backpack)); // grow by what did not fit
        } else {
            BackpackItemComponent row = BackpackItem.getReadonlyInventory(backpack, false).stream()
                    .filter(component -> component.slot() == slot).findFirst().orElse(null);
            if (row == null) {
                return;
            }
            ItemStack request = row.item().m_41777_();
            int amount = Math.min(request.m_41741_(), row.count()); // getMaxStackSize
            request.m_41764_(rightClick ? (amount + 1) / 2 : amount);
            // An emptied row (count 0) matches nothing and gives null.
            ItemStack taken = BackpackItem.retrieveItemStack(request, backpack);
            if (taken == null) {
                return;
            }
            if (shiftHeld) {
                player.m_150109_().m_36054_(taken); // add, which shrinks taken by what fitted
                if (!taken.m_41619_()) {
                    BackpackItem.storeItemStack(taken, backpack);
                }
            } else {
                player.f_36096_.m_142503_(taken); // setCarried
            }
        }
        // Drops the rows this click emptied, so the screen stops listing them.
        BackpackItem.getReadonlyInventory(backpack, true);
    }
}
