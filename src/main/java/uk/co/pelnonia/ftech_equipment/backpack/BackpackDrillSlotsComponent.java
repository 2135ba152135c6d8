/*
 * Keeps one drill stack per arm in a list indexed by BackpackArm ordinal. It also holds the list
 * save and load helpers that the weapon and upgrade slot records reuse. Changing a slot copies the
 * list into a new record, so stored records stay as they were.
 */
package uk.co.pelnonia.ftech_equipment.backpack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

/**
 * One drill per arm, by ordinal. The setter returns a new component; stored ones never change.
 */
public record BackpackDrillSlotsComponent(List<ItemStack> drills) {
    /**
     * Collections.nCopies gives an unmodifiable list, which is why setDrillForArm copies the list
     * before setting a slot.
     */
    public static final BackpackDrillSlotsComponent EMPTY = new BackpackDrillSlotsComponent(Collections.nCopies(8, ItemStack.f_41583_));

    public static BackpackDrillSlotsComponent fromNbt(CompoundTag nbt) {
        return new BackpackDrillSlotsComponent(stacksFromNbt(nbt));
    }

    public CompoundTag toNbt() {
        return stacksToNbt(drills);
    }

    public ItemStack getDrillForArm(BackpackArm arm) {
        // Needs an entry for every arm ordinal, eight as in EMPTY; an ordinal past the end of the
        // list throws IndexOutOfBoundsException.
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

    // Shared by the drill, weapon and upgrade slots; the list position is the slot.
    static CompoundTag stacksToNbt(List<ItemStack> stacks) {
        ListTag list = new ListTag();
        for (ItemStack stack : stacks) {
            list.add(stack.m_41739_(new CompoundTag()));
        }
        CompoundTag nbt = new CompoundTag();
        nbt.m_128365_("l", list);
        return nbt;
    }

    static List<ItemStack> stacksFromNbt(CompoundTag nbt) {
        ListTag list = nbt.m_128437_("l", 10);
        // The loaded list has one stack per saved entry, in order, so its length is whatever was
        // saved rather than a fixed count.
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            stacks.add(ItemStack.m_41712_(list.m_128728_(i)));
        }
        return stacks;
    }
}
