// Stand-in for Minecraft 1.20.1's BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockPos pos;
    private BlockState state;
    private boolean removed;
    protected Level f_58857_;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; this.pos = pos; this.state = state; }
    public BlockEntityType<?> m_58903_() { return type; }
    public BlockPos m_58899_() { return pos; }
    public BlockState m_58900_() { return state; }
    public void m_155250_(BlockState s) { state = s; }
    public Level m_58904_() { return f_58857_; }
    public void m_142339_(Level level) { f_58857_ = level; }
    public boolean m_58901_() { return removed; }
    public void m_7651_() { removed = true; }
    /**
     * Unlike Minecraft, marking changed does nothing here.
     */
    public void m_6596_() {}
    protected void m_183515_(CompoundTag tag) {}
    public void m_142466_(CompoundTag tag) {}
}
