package uk.co.pelnonia.ftech_equipment.backpack.inventory;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * One stored entry: a one-item stack naming item and tag, the amount held, its list slot.
 */
public record BackpackItemComponent(ItemStack item, int count, int slot) {

    public static BackpackItemComponent fromNbt(CompoundTag nbt) {
        return new BackpackItemComponent(ItemStack.m_41712_(nbt.m_128469_("i")), nbt.m_128451_("c"), nbt.m_128451_("s"));
    }

    public CompoundTag toNbt() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128365_("i", item.m_41739_(new CompoundTag()));
        nbt.m_128405_("c", count);
        nbt.m_128405_("s", slot);
        return nbt;
    }
}
