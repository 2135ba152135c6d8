// Stand-in for Minecraft 1.20.1's Items.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.*;

public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_42263_ = register("f_42263_", new Item(new Item.Properties())); // which vanilla item does not matter here
    public static final Item f_42388_ = register("diamond_sword", new SwordItem(6, new Item.Properties().m_41503_(1561)));

    static {
        // Unlike Minecraft, only these three blocks get items.
        for (Block b : new Block[]{Blocks.f_50069_, Blocks.f_50493_, Blocks.f_50454_}) register(b.toString().substring(10), new BlockItem(b, new Item.Properties()));
    }
    private static Item register(String id, Item item) { return Registry.m_122965_(BuiltInRegistries.f_257033_, new ResourceLocation(id), item); }
}
