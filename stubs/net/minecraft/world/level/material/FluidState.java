// Stand-in for Minecraft 1.20.1's FluidState: here water or no fluid.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public record FluidState(boolean water) {
    public boolean m_76178_() { return !water; }
    public BlockState m_76188_() { return (water ? Blocks.f_49990_ : Blocks.f_50016_).m_49966_(); }
}
