/*
 * Holds the replicate settings, an on flag and four extents, and turns them into and out of a
 * CompoundTag under one-letter keys.
 */
package uk.co.pelnonia.ftech_equipment.backpack.build_instructions_client;

import net.minecraft.nbt.CompoundTag;

/**
 * How far a placed or broken block is copied to each side of the plane the player faces.
 */
public record BackpackBuildInstructionsReplicateParamsComponent(boolean enabled, int extendLeft, int extendRight, int extendUp, int extendDown) {

    /**
     * Replication starts off, with every extent at one.
     */
    public static BackpackBuildInstructionsReplicateParamsComponent getDefault() {
        return new BackpackBuildInstructionsReplicateParamsComponent(false, 1, 1, 1, 1);
    }

    /**
     * A missing key reads as false or 0, so an empty tag gives a disabled record with all extents
     * zero rather than getDefault.
     */
    public static BackpackBuildInstructionsReplicateParamsComponent fromNbt(CompoundTag nbt) {
        return new BackpackBuildInstructionsReplicateParamsComponent(
            nbt.m_128471_("e"), nbt.m_128451_("l"), nbt.m_128451_("r"), nbt.m_128451_("u"), nbt.m_128451_("d"));
    }

    /**
     * Writes exactly the keys fromNbt reads; renaming one on either side breaks the round trip.
     */
    public CompoundTag toNbt() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128379_("e", enabled);
        nbt.m_128405_("l", extendLeft);
        nbt.m_128405_("r", extendRight);
        nbt.m_128405_("u", extendUp);
        nbt.m_128405_("d", extendDown);
        return nbt;
    }
}
