// Stand-in for Minecraft 1.20.1's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    public static final Block f_50016_ = register("air", Properties.m_284310_().m_60910_().m_280170_());
    public static final Block f_50454_ = register("structure_void", Properties.m_284310_().m_60910_());
    public static final Block f_50069_ = register("stone", Properties.m_284310_().m_60978_(1.5F));
    public static final Block f_50493_ = register("dirt", Properties.m_284310_().m_60978_(0.5F));
    /**
     * Unlike Minecraft, water is a plain Block, not a LiquidBlock.
     */
    public static final Block f_49990_ = register("water", Properties.m_284310_().m_60910_().m_280170_().m_60978_(100));

    private static Block register(String id, Properties p) { return Registry.m_122965_(BuiltInRegistries.f_256975_, new ResourceLocation(id), new Block(p)); }
}
