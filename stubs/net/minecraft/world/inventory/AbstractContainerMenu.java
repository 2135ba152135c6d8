// Stand-in for Minecraft 1.20.1's AbstractContainerMenu: slots, data and carried stack
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    public final int f_38840_;
    private final List<ContainerData> data = new ArrayList<>();
    private final MenuType<?> type;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> type, int containerId) { this.type = type; f_38840_ = containerId; }
    public MenuType<?> m_6772_() { return type; }
    public abstract boolean m_6875_(Player player);
    public abstract ItemStack m_7648_(Player player, int index);
    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }
    protected void m_38895_(ContainerData d) { data.add(d); }
    /** An id past the data slots throws IndexOutOfBoundsException, as Minecraft's list lookup does. */
    public void m_7511_(int id, int value) {
        for (ContainerData d : data) if (id < d.m_6499_()) { d.m_8050_(id, value); return; } else id -= d.m_6499_();
        throw new IndexOutOfBoundsException(id);
    }
    public ItemStack m_142621_() { return carried; }
    public void m_142503_(ItemStack stack) { carried = stack; }
    /**
     * Unlike Minecraft, each slot's own placement rules and stack limit are not checked.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        int before = stack.m_41613_();
        for (int pass = 0; pass < 2; pass++) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack there = slot.m_7993_();
                if (pass == 0 && ItemStack.m_150942_(there, stack)) {
                    int add = Math.min(stack.m_41613_(), there.m_41741_() - there.m_41613_());
                    there.m_41769_(add);
                    stack.m_41774_(add);
                } else if (pass == 1 && there.m_41619_()) slot.m_5852_(stack.m_41620_(stack.m_41741_()));
            }
        }
        return stack.m_41613_() < before;
    }
    public void m_6877_(Player player) {
        // Unlike Minecraft, a carried stack that does not fit is lost rather than dropped, and the
        // player's state is not checked.
        player.m_150109_().m_36054_(carried);
        carried = ItemStack.f_41583_;
    }
}
