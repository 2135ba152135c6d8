// Stand-in for Minecraft 1.20.1's VoxelShape.
package net.minecraft.world.phys.shapes;

public record VoxelShape(boolean m_83281_) {}
