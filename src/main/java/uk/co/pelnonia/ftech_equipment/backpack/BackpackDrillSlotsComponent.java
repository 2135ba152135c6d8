package uk.co.pelnonia.ftech_equipment.backpack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

/**
 * One drill per arm, indexed by the arm's ordinal. Setters return a new component, so a stored
 * component is never changed in place.
 */
public record BackpackDrillSlotsComponent(List<ItemStack> drills) {
    public static final BackpackDrillSlotsComponent EMPTY = new BackpackDrillSlotsComponent(Collections.nCopies(BackpackArm.values().length, ItemStack.f_41583_));

    public static BackpackDrillSlotsComponent fromNbt(CompoundTag nbt) {
        return new BackpackDrillSlotsComponent(stacksFromNbt(nbt, BackpackArm.values().length));
    }

    public CompoundTag toNbt() {
        return stacksToNbt(drills);
    }

    public ItemStack getDrillForArm(BackpackArm arm) {
        return drills.get(arm.ordinal());
    }

    public BackpackDrillSlotsComponent setDrillForArm(BackpackArm arm, ItemStack drill) {
        List<ItemStack> copy = new ArrayList<>(drills);
        copy.set(arm.ordinal(), drill);
        return new BackpackDrillSlotsComponent(copy);
    }

    public boolean hasAnyDrills() {
        return drills.stream().anyMatch(x -> !x.m_41619_());
    }

    /**
     * Shared by the drill, weapon and upgrade slots: the list position is the slot.
     */
    static CompoundTag stacksToNbt(List<ItemStack> stacks) {
        ListTag list = new ListTag();
        for (ItemStack stack : stacks) {
            list.add(stack.m_41739_(new CompoundTag()));
        }
        CompoundTag nbt = new CompoundTag();
        nbt.m_128365_("l", list);
        return nbt;
    }

    /**
     * Slots missing from the tag read as empty, so the list always has the given size.
     */
    static List<ItemStack> stacksFromNbt(CompoundTag nbt, int size) {
        ListTag list = nbt.m_128437_("l", 10);
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            stacks.add(i < list.size() ? ItemStack.m_41712_(list.m_128728_(i)) : ItemStack.f_41583_);
        }
        return stacks;
    }
}
