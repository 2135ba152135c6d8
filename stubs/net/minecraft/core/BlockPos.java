// Stand-in for Minecraft 1.20.1's BlockPos: an immutable block position.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public record BlockPos(int m_123341_, int m_123342_, int m_123343_) {
    public static BlockPos m_274446_(Vec3 v) { return new BlockPos((int) Math.floor(v.f_82479_), (int) Math.floor(v.f_82480_), (int) Math.floor(v.f_82481_)); }
    public BlockPos m_7918_(int x, int y, int z) { return new BlockPos(m_123341_ + x, m_123342_ + y, m_123343_ + z); }
    public BlockPos m_5484_(Direction d, int n) { return m_7918_(d.x * n, d.y * n, d.z * n); }
    public Vec3 m_252807_() { return Vec3.m_82512_(this); }
    public String m_123344_() { return m_123341_ + ", " + m_123342_ + ", " + m_123343_; }
}
