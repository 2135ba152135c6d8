// Stand-in for Minecraft 1.20.1's BlockHitResult.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final boolean miss;
    private final BlockPos pos;

    public BlockHitResult(boolean miss, Vec3 location, BlockPos pos) { super(location); this.miss = miss; this.pos = pos; }
    public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }
    public BlockPos m_82425_() { return pos; }
}
