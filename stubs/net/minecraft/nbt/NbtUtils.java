// Stand-in for Minecraft 1.20.1's NbtUtils.
package net.minecraft.nbt;

import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class NbtUtils {
    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag tag = new CompoundTag(), props = new CompoundTag();
        // Name comes from the block's toString here, where Minecraft writes the block's registry
        // id.
        tag.m_128359_("Name", state.m_60734_().toString());
        state.values.forEach((p, v) -> props.m_128359_(p.m_61708_(), v.toString()));
        if (!state.values.isEmpty()) tag.m_128365_("Properties", props);
        return tag;
    }
    public static BlockState m_247651_(Registry<Block> blocks, CompoundTag tag) { // unknown blocks read as air
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("Name"));
        BlockState state = (id == null ? Blocks.f_50016_ : blocks.m_7745_(id)).m_49966_();
        CompoundTag props = tag.m_128469_("Properties");
        for (String k : props.m_128431_()) {
            Property<?> p = state.m_60734_().m_49965_().m_61081_(k);
            if (p != null) state = with(state, p, props.m_128461_(k));
        }
        return state;
    }
    private static <T extends Comparable<T>> BlockState with(BlockState s, Property<T> p, String v) { return p.m_6215_(v).map(x -> s.m_61124_(p, x)).orElse(s); }
    public static CompoundTag m_129224_(BlockPos pos) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("X", pos.m_123341_());
        tag.m_128405_("Y", pos.m_123342_());
        tag.m_128405_("Z", pos.m_123343_());
        return tag;
    }
    public static BlockPos m_129239_(CompoundTag t) { return new BlockPos(t.m_128451_("X"), t.m_128451_("Y"), t.m_128451_("Z")); }
}
