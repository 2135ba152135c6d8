// Stand-in for Minecraft 1.20.1's BuiltInRegistries.
package net.minecraft.core.registries;

import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Registry<?>> BY_KEY = new HashMap<>();
    public static final Registry<Item> f_257033_ = registry(Registries.f_256913_);
    public static final Registry<Block> f_256975_ = registry(Registries.f_256747_);
    public static final Registry<BlockEntityType<?>> f_257049_ = registry(Registries.f_256922_);
    public static final Registry<EntityType<?>> f_256780_ = registry(Registries.f_256939_);
    public static final Registry<MenuType<?>> f_256818_ = registry(Registries.f_256798_);

    /** The registry a Registries key names (item and block ones answer unknown ids with air); DeferredRegister fills it. */
    public static <T> Registry<T> registry(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) BY_KEY.computeIfAbsent(key, k -> new Registry<>(k.equals(Registries.f_256913_) || k.equals(Registries.f_256747_) ? new ResourceLocation("air") : null));
    }
    /** Lookups call this: reading the fields runs the vanilla classes' setup, which registers their content. */
    public static void bootstrap() {
        Object[] vanilla = {Blocks.f_50016_, Items.f_41852_, EntityType.f_20532_};
    }
}
