/*
 * Decides which item stacks the pickup action may take, as a whitelist or blacklist of Item
 * objects. On save each item becomes its registry id string under "i", and on load each id is
 * looked up again in the item registry.
 */
package uk.co.pelnonia.ftech_equipment.backpack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Which items the pickup action may collect; saved by registry id.
 */
public record BackpackItemPickupFilterComponent(FilterMode mode, List<Item> items) {
    public enum FilterMode { WHITELIST, BLACKLIST }

    // An empty blacklist lets every item through.
    public static BackpackItemPickupFilterComponent getDefault() {
        return new BackpackItemPickupFilterComponent(FilterMode.BLACKLIST, List.of());
    }

    public static BackpackItemPickupFilterComponent fromNbt(CompoundTag nbt) {
        ListTag list = nbt.m_128437_("i", 8);
        List<Item> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            items.add(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(list.m_128778_(i))));
        }
        return new BackpackItemPickupFilterComponent(nbt.m_128471_("w") ? FilterMode.WHITELIST : FilterMode.BLACKLIST, items);
    }

    public CompoundTag toNbt() {
        ListTag list = new ListTag();
        for (Item item : items) {
            list.add(StringTag.m_129297_(BuiltInRegistries.f_257033_.m_7981_(item).toString()));
        }
        CompoundTag nbt = new CompoundTag();
        nbt.m_128379_("w", mode == FilterMode.WHITELIST);
        nbt.m_128365_("i", list);
        return nbt;
    }

    public boolean allows(ItemStack stack) {
        // Checks whether the stack's m_41720_ item is in the list. Under WHITELIST a listed item
        // passes; under BLACKLIST only unlisted items pass. With the default empty blacklist,
        // contains is false and false == false, so everything passes.
        return items.contains(stack.m_41720_()) == (mode == FilterMode.WHITELIST);
    }
}
