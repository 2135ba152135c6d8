// Stand-in for the base mod's AbstractMachineScreenHandler: the machine's slots first, the player's after.
package uk.co.pelnonia.f_tech.machines.abstract_machine;

import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;

public class AbstractMachineScreenHandler extends AbstractContainerMenu {
    protected final net.minecraft.world.Container inventory;

    public AbstractMachineScreenHandler(MenuType<?> type, int syncId, net.minecraft.world.entity.player.Inventory playerInventory, net.minecraft.world.Container inventory, ContainerData data) {
        super(type, syncId);
        this.inventory = inventory;
        m_38895_(data); // addDataSlots
    }

    public boolean m_6875_(net.minecraft.world.entity.player.Player player) { return inventory.m_6542_(player); }

    public ItemStack m_7648_(net.minecraft.world.entity.player.Player player, int index) { // quickMoveStack: machine <-> player slots
        Slot slot = f_38839_.get(index);
        ItemStack stack = slot.m_7993_(), before = stack.m_41777_();
        int size = inventory.m_6643_();
        if (stack.m_41619_() || !(index < size ? m_38903_(stack, size, f_38839_.size(), true) : m_38903_(stack, 0, size, false))) return ItemStack.f_41583_;
        slot.m_5852_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
        return before;
    }
}
