/*
 * Holds the nine upgrade stacks by slot index and saves them with the drill slots' list helpers
 * under the same key. setSlot returns a new record over a copied list.
 */
package uk.co.pelnonia.ftech_equipment.backpack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * The nine upgrade slots, stored like the drill slots.
 */
public record BackpackUpgradeSlotsComponent(List<ItemStack> slots) {
    public static final BackpackUpgradeSlotsComponent EMPTY = new BackpackUpgradeSlotsComponent(Collections.nCopies(9, ItemStack.f_41583_));

    public static BackpackUpgradeSlotsComponent fromNbt(CompoundTag nbt) {
        return new BackpackUpgradeSlotsComponent(BackpackDrillSlotsComponent.stacksFromNbt(nbt));
    }

    public CompoundTag toNbt() {
        return BackpackDrillSlotsComponent.stacksToNbt(slots);
    }

    public ItemStack getSlot(int index) {
        return slots.get(index);
    }

    public BackpackUpgradeSlotsComponent setSlot(int index, ItemStack upgrade) {
        List<ItemStack> copy = new ArrayList<>(slots);
        copy.set(index, upgrade);
        return new BackpackUpgradeSlotsComponent(copy);
    }

    /**
     * Returns the record's own list, not a copy. For EMPTY that list is unmodifiable, so changes
     * go through setSlot.
     */
    public List<ItemStack> asList() {
        return slots;
    }
}
