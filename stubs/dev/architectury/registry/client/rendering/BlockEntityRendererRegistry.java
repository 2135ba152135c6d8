// Stand-in for Architectury's BlockEntityRendererRegistry: the renderer provider per block entity type.
package dev.architectury.registry.client.rendering;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.*;

public class BlockEntityRendererRegistry {
    private static final java.util.Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new java.util.HashMap<>();

    public static <T extends BlockEntity> void register(BlockEntityType<T> type, BlockEntityRendererProvider<? super T> provider) { PROVIDERS.put(type, provider); }
    public static BlockEntityRendererProvider<?> get(BlockEntityType<?> type) { return PROVIDERS.get(type); } // stand-in lookup for tests
}
