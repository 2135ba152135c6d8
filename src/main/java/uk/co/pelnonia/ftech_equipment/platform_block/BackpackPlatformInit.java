/*
 * Registers the platform's block, block item, block entity type and menu type under the mod id.
 * Each entry is a supplier that builds its object only when its register runs. register() runs the
 * four registers in dependency order, and the suppliers' get() calls depend on that order.
 */
package uk.co.pelnonia.ftech_equipment.platform_block;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;

/**
 * The platform keeps its own registers: FTechEquipment.init() registers the shared ITEMS and
 * MENUS before this class is loaded, so entries queued on those would never reach the game.
 */
public class BackpackPlatformInit {
    /**
     * One register per registry kind, so register() can decide in which order each kind is built.
     */
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(FTechEquipment.MOD_ID, Registries.f_256747_);
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(FTechEquipment.MOD_ID, Registries.f_256922_);
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(FTechEquipment.MOD_ID, Registries.f_256913_);
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(FTechEquipment.MOD_ID, Registries.f_256798_);

    /**
     * The item and block entity type suppliers both call this supplier's get(), so BLOCKS must
     * register before them.
     */
    public static final RegistrySupplier<BackpackPlatformBlock> BACKPACK_PLATFORM_BLOCK = BLOCKS.register(
            "backpack_platform", () -> new BackpackPlatformBlock(BlockBehaviour.Properties.m_284310_().m_60978_(3.0f))
    );

    /**
     * A plain block item with default properties, built around the registered platform block.
     */
    public static final RegistrySupplier<BlockItem> BACKPACK_PLATFORM_ITEM = ITEMS.register(
            "backpack_platform", () -> new BlockItem(BACKPACK_PLATFORM_BLOCK.get(), new Item.Properties())
    );

    /**
     * Ties the platform block entity constructor to the platform block. The block's getTicker
     * compares against this type before it hands out a ticker.
     */
    public static final RegistrySupplier<BlockEntityType<BackpackPlatformBlockEntity>> BACKPACK_PLATFORM_BLOCK_ENTITY = BLOCK_ENTITY_TYPES.register(
            "backpack_platform", () -> BlockEntityType.Builder.m_155273_(BackpackPlatformBlockEntity::new, BACKPACK_PLATFORM_BLOCK.get()).m_58966_(null)
    );

    /**
     * BackpackPlatformMenu::new resolves to the menu's two-argument constructor, which builds
     * empty placeholders for the contents and data that the server syncs.
     */
    public static final RegistrySupplier<MenuType<BackpackPlatformMenu>> BACKPACK_PLATFORM_MENU = MENUS.register(
            "backpack_platform", () -> new MenuType<>(BackpackPlatformMenu::new, FeatureFlags.f_244377_)
    );

    /**
     * The block goes first, since the item and the block entity type read it when they are built.
     */
    public static void register() {
        BLOCKS.register();
        // Block entity types read the block when they are built, so they follow BLOCKS.
        BLOCK_ENTITY_TYPES.register();
        // Items also read the block, so they come after BLOCKS as well.
        ITEMS.register();
        // Menu types read nothing from the other registers here.
        MENUS.register();
    }
}
