/*
 * Wraps one timestamp in a record saved under the key "t". getDefault starts it at 0, which is
 * before any real modification time.
 */
package uk.co.pelnonia.ftech_equipment.backpack;

import net.minecraft.nbt.CompoundTag;

/**
 * When the contents or slots last changed, in epoch milliseconds.
 */
public record BackpackComponent(long lastModified) {

    public static BackpackComponent getDefault() {
        return new BackpackComponent(0L);
    }

    public static BackpackComponent fromNbt(CompoundTag nbt) {
        return new BackpackComponent(nbt.m_128454_("t"));
    }

    public CompoundTag toNbt() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128356_("t", lastModified);
        return nbt;
    }
}
