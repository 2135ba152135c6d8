// Stand-in for Minecraft 1.20.1's BlockState: equal by content
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;
    public final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) { this.block = block; this.values = values; }
    public Block m_60734_() { return block; }
    public boolean m_60713_(Block b) { return block == b; }
    public boolean m_60795_() { return block == Blocks.f_50016_; }
    public boolean m_247087_() { return block.properties.replaceable; }
    public float m_60800_(Level level, BlockPos pos) { return block.properties.destroyTime; }
    public VoxelShape m_60812_(Level level, BlockPos pos) { return new VoxelShape(!block.properties.hasCollision); }
    /**
     * Only the water block reports water here, whereas in Minecraft a waterlogged block's state
     * also gives a water fluid state.
     */
    public FluidState m_60819_() { return new FluidState(block == Blocks.f_49990_); }
    public <T extends Comparable<T>> T m_61143_(Property<T> p) {
        if (!values.containsKey(p)) throw new IllegalArgumentException(block + " has no property " + p.m_61708_());
        return (T) values.get(p);
    }
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V value) {
        // This checks only that the property exists. Minecraft also throws when the value is not
        // one of the property's allowed values, a check this stub skips.
        m_61143_(p);
        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(p, value);
        return new BlockState(block, copy);
    }
    public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }
    public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
}
