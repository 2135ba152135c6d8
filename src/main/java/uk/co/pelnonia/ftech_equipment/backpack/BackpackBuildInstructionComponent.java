/*
 * Saves and loads one queued build job, the wanted block state and its position, as two nested
 * tags under "s" and "p". Both halves go through NbtUtils.
 */
package uk.co.pelnonia.ftech_equipment.backpack;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A queued build job; a target of f_50454_ means break the block there.
 */
public record BackpackBuildInstructionComponent(BlockState targetBlockState, BlockPos blockPos) {

    public static BackpackBuildInstructionComponent fromNbt(CompoundTag nbt) {
        // The state is read with the block registry's m_255303_() passed in, from the same "s" tag
        // toNbt writes.
        return new BackpackBuildInstructionComponent(
            NbtUtils.m_247651_(BuiltInRegistries.f_256975_.m_255303_(), nbt.m_128469_("s")), // readBlockState
            NbtUtils.m_129239_(nbt.m_128469_("p")) // readBlockPos
        );
    }

    public CompoundTag toNbt() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128365_("s", NbtUtils.m_129202_(targetBlockState)); // writeBlockState
        nbt.m_128365_("p", NbtUtils.m_129224_(blockPos)); // writeBlockPos
        return nbt;
    }
}
