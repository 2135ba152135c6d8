/*
 * Collects the shared constants of the mod: its namespace, the NBT keys stored on backpack stacks,
 * the packet channel IDs, and the deferred registers with every item, sound, menu and creative tab
 * entry. init must run first: it registers those registers, the platform block entries and the
 * server packet receivers, and only after that does initClient fetch the platform menu and block
 * entity suppliers to attach a screen factory and a renderer. The static helpers treat drills from
 * this mod and drills from the base mod alike. They use instanceof where they can, and otherwise
 * class names and reflection with fixed fallback values. addBuildInstructions ties these helpers
 * together: it reads the equipped backpack, its upgrades and the player's replicate settings, then
 * appends one placement instruction for each eligible nearby position.
 */
package uk.co.pelnonia.ftech_equipment;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.client.rendering.BlockEntityRendererRegistry;
import dev.architectury.registry.menu.MenuRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.ftech_equipment.backpack.BackpackBuildInstructionComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.RoboticDrillItem;
import uk.co.pelnonia.ftech_equipment.backpack.build_instructions_client.BackpackBuildInstructionsReplicateParamsComponent;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.AttackTargetFilterMenu;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackInventoryMenu;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.ItemPickupFilterMenu;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.LocomotionConfigMenu;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.BlockOperationsUpgradeItem;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.CombatUpgradeItem;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.EntityManipulationUpgradeItem;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.ItemPickupUpgradeItem;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.LocomotionUpgradeItem;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.QueueUpgradeItem;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.RangeUpgradeItem;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.StorageUpgradeItem;
import uk.co.pelnonia.ftech_equipment.client.KeybindHandler;
import uk.co.pelnonia.ftech_equipment.networking.FTechEquipmentNetworking;
import uk.co.pelnonia.ftech_equipment.platform.EquipmentSlotHelper;
import uk.co.pelnonia.ftech_equipment.platform_block.BackpackPlatformInit;
import uk.co.pelnonia.ftech_equipment.platform_block.BackpackPlatformScreen;
import uk.co.pelnonia.ftech_equipment.platform_block.client.BackpackPlatformRenderer;

public class FTechEquipment {
    /**
     * The namespace for every ResourceLocation and deferred register below. Changing it renames
     * every registered entry and every packet channel.
     */
    public static final String MOD_ID = "f_tech_equipment";

    /**
     * The keys under which backpack data is written to and read from stack NBT. Renaming one means
     * data saved under the old key is no longer found.
     */
    public static final String NBT_KEY_ARM_TOP_LEFT       = "arm_top_left";
    public static final String NBT_KEY_ARM_TOP_LEFT_UPPER = "arm_top_left_upper";
    public static final String NBT_KEY_ARM_TOP_LEFT_LOWER = "arm_top_left_lower";
    public static final String NBT_KEY_ARM_LEFT           = "arm_left";
    public static final String NBT_KEY_ARM_TOP_RIGHT      = "arm_top_right";
    public static final String NBT_KEY_ARM_TOP_RIGHT_UPPER = "arm_top_right_upper";
    public static final String NBT_KEY_ARM_TOP_RIGHT_LOWER = "arm_top_right_lower";
    public static final String NBT_KEY_ARM_RIGHT          = "arm_right";
    public static final String NBT_KEY_BUILD_INSTRUCTIONS = "build_instructions";
    public static final String NBT_KEY_BUILD_INSTRUCTIONS_REPLICATE = "build_instructions_replicate";
    public static final String NBT_KEY_ITEMS              = "items";
    public static final String NBT_KEY_BACKPACK           = "backpack";
    public static final String NBT_KEY_DRILL_SLOTS        = "drill_slots";
    public static final String NBT_KEY_UPGRADE_SLOTS      = "upgrade_slots";
    public static final String NBT_KEY_PICKUP_INSTRUCTIONS = "pickup_instructions";
    public static final String NBT_KEY_ITEM_PICKUP_ENABLED = "item_pickup_enabled";
    public static final String NBT_KEY_WEAPON_SLOTS = "weapon_slots";
    public static final String NBT_KEY_ATTACK_ENABLED = "attack_enabled";
    public static final String NBT_KEY_LOCOMOTION_ENABLED = "locomotion_enabled";
    public static final String NBT_KEY_ITEM_PICKUP_FILTER = "item_pickup_filter";
    public static final String NBT_KEY_ATTACK_TARGET_FILTER = "attack_target_filter";
    public static final String NBT_KEY_LOCOMOTION_KEEP_OFF_GROUND = "locomotion_keep_off_ground";

    /**
     * The packet channel IDs, all in the MOD_ID namespace. A sender and its receiver must use the
     * same constant, or the packet will not be matched to its handler.
     */
    public static final ResourceLocation BACKPACK_BUILD_INSTRUCTIONS_REPLICATE_PACKET_ID = new ResourceLocation(FTechEquipment.MOD_ID, "backpack_build_instructions_replicate_packet");
    public static final ResourceLocation BACKPACK_ITEM_PICKUP_TOGGLE_PACKET_ID = new ResourceLocation(FTechEquipment.MOD_ID, "backpack_item_pickup_toggle_packet");
    public static final ResourceLocation BACKPACK_INVENTORY_ACTION_PACKET_ID    = new ResourceLocation(FTechEquipment.MOD_ID, "backpack_inventory_action_packet");
    public static final ResourceLocation BACKPACK_OPEN_INVENTORY_PACKET_ID      = new ResourceLocation(FTechEquipment.MOD_ID, "backpack_open_inventory_packet");
    public static final ResourceLocation BACKPACK_DRILL_SLOT_ACTION_PACKET_ID   = new ResourceLocation(FTechEquipment.MOD_ID, "backpack_drill_slot_action_packet");
    public static final ResourceLocation BACKPACK_UPGRADE_SLOT_ACTION_PACKET_ID = new ResourceLocation(FTechEquipment.MOD_ID, "backpack_upgrade_slot_action_packet");
    public static final ResourceLocation BACKPACK_WEAPON_SLOT_ACTION_PACKET_ID = new ResourceLocation(FTechEquipment.MOD_ID, "backpack_weapon_slot_action_packet");
    public static final ResourceLocation BACKPACK_ATTACK_TOGGLE_PACKET_ID = new ResourceLocation(FTechEquipment.MOD_ID, "backpack_attack_toggle_packet");
    public static final ResourceLocation BACKPACK_LOCOMOTION_TOGGLE_PACKET_ID = new ResourceLocation(FTechEquipment.MOD_ID, "backpack_locomotion_toggle_packet");
    public static final ResourceLocation BACKPACK_LOCOMOTION_VELOCITY_SYNC_PACKET_ID = new ResourceLocation(FTechEquipment.MOD_ID, "backpack_locomotion_velocity_sync_packet");
    public static final ResourceLocation BACKPACK_UPDATE_MENU_CONTAINER_DATA = new ResourceLocation(FTechEquipment.MOD_ID, "backpack_update_menu_container_data");
    public static final ResourceLocation BACKPACK_ITEM_PICKUP_FILTER_PACKET_ID = new ResourceLocation(FTechEquipment.MOD_ID, "backpack_item_pickup_filter_packet");
    public static final ResourceLocation BACKPACK_OPEN_FILTER_SCREEN_PACKET_ID = new ResourceLocation(FTechEquipment.MOD_ID, "backpack_open_filter_screen_packet");
    public static final ResourceLocation BACKPACK_ATTACK_TARGET_FILTER_PACKET_ID = new ResourceLocation(FTechEquipment.MOD_ID, "backpack_attack_target_filter_packet");
    public static final ResourceLocation BACKPACK_OPEN_ATTACK_TARGET_FILTER_SCREEN_PACKET_ID = new ResourceLocation(FTechEquipment.MOD_ID, "backpack_open_attack_target_filter_screen_packet");
    public static final ResourceLocation BACKPACK_OPEN_LOCOMOTION_CONFIG_SCREEN_PACKET_ID = new ResourceLocation(FTechEquipment.MOD_ID, "backpack_open_locomotion_config_screen_packet");
    public static final ResourceLocation BACKPACK_LOCOMOTION_KEEP_OFF_GROUND_TOGGLE_PACKET_ID = new ResourceLocation(FTechEquipment.MOD_ID, "backpack_locomotion_keep_off_ground_toggle_packet");
    public static final ResourceLocation BACKPACK_ENTITY_GRAB_PACKET_ID = new ResourceLocation(FTechEquipment.MOD_ID, "backpack_entity_grab_packet");
    public static final ResourceLocation BACKPACK_ENTITY_RELEASE_PACKET_ID = new ResourceLocation(FTechEquipment.MOD_ID, "backpack_entity_release_packet");
    public static final ResourceLocation BACKPACK_ENTITY_HOLD_DISTANCE_PACKET_ID = new ResourceLocation(FTechEquipment.MOD_ID, "backpack_entity_hold_distance_packet");
    public static final ResourceLocation BACKPACK_PLATFORM_TRANSFER_PACKET_ID = new ResourceLocation(FTechEquipment.MOD_ID, "backpack_platform_transfer_packet");

    /**
     * These registers only collect entries. Nothing reaches the game registries until init calls
     * register() on each one, and the suppliers created below resolve only after that.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(MOD_ID, Registries.f_256913_);
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(MOD_ID, Registries.f_256840_);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(MOD_ID, Registries.f_279569_);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(FTechEquipment.MOD_ID, Registries.f_256798_);

    /**
     * Kept as its own constant so the sound's ID is defined once, and the supplier below builds
     * its SoundEvent from it.
     */
    public static final ResourceLocation ROBOT_ARM_SOUND_ID = new ResourceLocation(FTechEquipment.MOD_ID, "robot_arm");
    public static final RegistrySupplier<SoundEvent> ROBOT_ARM_SOUND = SOUND_EVENTS.register("robot_arm", () -> SoundEvent.m_262824_(ROBOT_ARM_SOUND_ID));

    /**
     * Each menu type is built from a constructor reference. The game calls it to create the menu
     * instance for a given window ID and player inventory.
     */
    public static final RegistrySupplier<MenuType<BackpackInventoryMenu>> BACKPACK_INVENTORY_MENU = MENUS.register(
            "backpack_inventory", () -> new MenuType<>(BackpackInventoryMenu::new, FeatureFlags.f_244377_)
    );
    public static final RegistrySupplier<MenuType<ItemPickupFilterMenu>> ITEM_PICKUP_FILTER_MENU = MENUS.register(
            "item_pickup_filter_menu", () -> new MenuType<>(ItemPickupFilterMenu::new, FeatureFlags.f_244377_)
    );
    public static final RegistrySupplier<MenuType<AttackTargetFilterMenu>> ATTACK_TARGET_FILTER_MENU = MENUS.register(
            "attack_target_filter_menu", () -> new MenuType<>(AttackTargetFilterMenu::new, FeatureFlags.f_244377_)
    );
    public static final RegistrySupplier<MenuType<LocomotionConfigMenu>> LOCOMOTION_CONFIG_MENU = MENUS.register(
            "locomotion_config_menu", () -> new MenuType<>(LocomotionConfigMenu::new, FeatureFlags.f_244377_)
    );

    /**
     * Every item here gets the same Item.Properties call with argument 1, plus a Rarity. Only the
     * foliage clearer gets an extra property call, with 256.
     */
    public static final RegistrySupplier<BackpackItem> BACKPACK_ITEM = ITEMS.register(
            "backpack", () -> new BackpackItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.EPIC))
    );

    public static final RegistrySupplier<RoboticDrillItem> ROBOTIC_DRILL_ITEM = ITEMS.register(
            "robotic_drill", () -> new RoboticDrillItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.RARE))
    );

    public static final RegistrySupplier<FoliageClearerItem> FOLIAGE_CLEARER_ITEM = ITEMS.register(
            "foliage_clearer", () -> new FoliageClearerItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41503_(256)
                    .m_41497_(Rarity.UNCOMMON))
    );

    public static final RegistrySupplier<Item> BLANK_UPGRADE = ITEMS.register(
            "blank_upgrade",
            () -> new Item(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.COMMON))
    );

    public static final RegistrySupplier<BlockOperationsUpgradeItem> BLOCK_OPERATIONS_UPGRADE_ITEM = ITEMS.register(
            "block_operations_upgrade",
            () -> new BlockOperationsUpgradeItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.RARE))
    );

    public static final RegistrySupplier<QueueUpgradeItem> QUEUE_UPGRADE_ITEM = ITEMS.register(
            "queue_upgrade",
            () -> new QueueUpgradeItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.RARE))
    );

    /**
     * The three storage tiers use the same class and differ only in rarity and in the two int
     * arguments: 1/500, 2/1000 and 3/2000. StorageUpgradeItem decides how those are read.
     */
    public static final RegistrySupplier<StorageUpgradeItem> STORAGE_UPGRADE_1_ITEM = ITEMS.register(
            "storage_upgrade_1",
            () -> new StorageUpgradeItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.UNCOMMON), 1, 500)
    );
    public static final RegistrySupplier<StorageUpgradeItem> STORAGE_UPGRADE_2_ITEM = ITEMS.register(
            "storage_upgrade_2",
            () -> new StorageUpgradeItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.RARE), 2, 1000)
    );
    public static final RegistrySupplier<StorageUpgradeItem> STORAGE_UPGRADE_3_ITEM = ITEMS.register(
            "storage_upgrade_3",
            () -> new StorageUpgradeItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.EPIC), 3, 2000)
    );

    public static final RegistrySupplier<ItemPickupUpgradeItem> ITEM_PICKUP_UPGRADE_ITEM = ITEMS.register(
            "item_pickup_upgrade",
            () -> new ItemPickupUpgradeItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.RARE))
    );

    /**
     * The range upgrade passes a single int, 1, to its constructor.
     */
    public static final RegistrySupplier<RangeUpgradeItem> RANGE_UPGRADE_ITEM = ITEMS.register(
            "range_upgrade",
            () -> new RangeUpgradeItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.UNCOMMON),
                    1)
    );

    public static final RegistrySupplier<CombatUpgradeItem> COMBAT_UPGRADE_ITEM = ITEMS.register(
            "combat_upgrade",
            () -> new CombatUpgradeItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.RARE))
    );

    public static final RegistrySupplier<EntityManipulationUpgradeItem> ENTITY_MANIPULATION_UPGRADE_ITEM = ITEMS.register(
            "entity_manipulation_upgrade",
            () -> new EntityManipulationUpgradeItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.RARE))
    );

    public static final RegistrySupplier<LocomotionUpgradeItem> LOCOMOTION_UPGRADE_ITEM = ITEMS.register(
            "locomotion_upgrade",
            () -> new LocomotionUpgradeItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.EPIC))
    );

    /**
     * The tab title is the translation key "itemGroup.f_tech_equipment.items" and its icon is a
     * new backpack stack. The display lambda fills the contents in the listed order.
     */
    public static final RegistrySupplier<CreativeModeTab> ITEM_GROUP = CREATIVE_TABS.register(
        "main_creative_inventory_tab",
        () -> CreativeTabRegistry.create(
            builder -> builder
                .m_257941_(Component.m_237115_("itemGroup." + MOD_ID + ".items"))
                .m_257737_(() -> new ItemStack(BACKPACK_ITEM.get()))
                .m_257501_((parameters, output) -> {
                    // The get() calls run inside the lambda when the tab contents are built, not
                    // when the class loads, so every supplier has already been registered by then.
                    output.m_246326_(BACKPACK_ITEM.get());
                    output.m_246326_(FOLIAGE_CLEARER_ITEM.get());
                    output.m_246326_(BLANK_UPGRADE.get());
                    output.m_246326_(BLOCK_OPERATIONS_UPGRADE_ITEM.get());
                    output.m_246326_(QUEUE_UPGRADE_ITEM.get());
                    output.m_246326_(STORAGE_UPGRADE_1_ITEM.get());
                    output.m_246326_(STORAGE_UPGRADE_2_ITEM.get());
                    output.m_246326_(STORAGE_UPGRADE_3_ITEM.get());
                    output.m_246326_(ITEM_PICKUP_UPGRADE_ITEM.get());
                    output.m_246326_(RANGE_UPGRADE_ITEM.get());
                    output.m_246326_(COMBAT_UPGRADE_ITEM.get());
                    output.m_246326_(ENTITY_MANIPULATION_UPGRADE_ITEM.get());
                    output.m_246326_(LOCOMOTION_UPGRADE_ITEM.get());
                    // This supplier belongs to BackpackPlatformInit's own registration, which init
                    // triggers separately through BackpackPlatformInit.register().
                    output.m_246326_(BackpackPlatformInit.BACKPACK_PLATFORM_ITEM.get());
                })
        )
    );

    /**
     * The four registers are registered before BackpackPlatformInit.register() and the network
     * receivers. After that point any supplier declared above can be resolved.
     */
    public static void init() {
        ITEMS.register();
        SOUND_EVENTS.register();
        CREATIVE_TABS.register();
        MENUS.register();

        // Registers the platform block, block entity, item and menu, which initClient and the
        // creative tab read later.
        BackpackPlatformInit.register();

        // Server-side packet receivers for the channel IDs above. Without them, packets sent from
        // the client on those channels have no handler.
        FTechEquipmentNetworking.registerServerReceivers();
    }

    /**
     * Client-only setup. It calls get() on the platform menu and block entity suppliers, so it has
     * to run after init has registered them.
     */
    public static void initClient() {
        FTechEquipmentKeybindings.registerKeybindings();
        KeybindHandler.register();
        // Links the platform menu type to the screen class that opens for it on the client.
        MenuRegistry.registerScreenFactory(BackpackPlatformInit.BACKPACK_PLATFORM_MENU.get(),
                (handler, inventory, title) -> new BackpackPlatformScreen(handler, inventory, title));
        // Attaches the platform renderer to the block entity type, so each platform block entity
        // is drawn with BackpackPlatformRenderer.
        BlockEntityRendererRegistry.register(
                BackpackPlatformInit.BACKPACK_PLATFORM_BLOCK_ENTITY.get(),
                BackpackPlatformRenderer::new);
    }

    /**
     * Builds an ID in this mod's namespace. For example, id("robot_arm") gives
     * f_tech_equipment:robot_arm.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(MOD_ID, path);
    }

    /**
     * Returns false for a null or empty stack. Otherwise it returns true for this mod's
     * RoboticDrillItem, and for an item whose class, or whose direct superclass, has the base
     * mod's drill class name. Only one level of superclass is checked, so a subclass of a subclass
     * of the base drill returns false.
     */
    public static boolean isRoboticDrill(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return false;
        Item item = stack.m_41720_();
        if (item instanceof RoboticDrillItem) return true;
        // Drills from the base mod are matched by class name
        return item.getClass().getName().equals("uk.co.pelnonia.f_tech.drills.RoboticDrillItem")
                || (item.getClass().getSuperclass() != null
                && item.getClass().getSuperclass().getName().equals("uk.co.pelnonia.f_tech.drills.RoboticDrillItem"));
    }

    /**
     * Returns -1 for a null or empty stack. This mod's drills are called directly. For other
     * items, reflection tries getBreakingTicks(BlockState, float, ItemStack) first and falls back
     * to getBreakingTicks(BlockState, float). Any exception in either attempt, such as a missing
     * method, a failed invoke, a non-Integer result or a null unboxed, moves on to the next step.
     * If both fail, the result is -1.
     */
    public static int getDrillBreakingTicks(ItemStack stack, BlockState blockState, float hardness) {
        if (stack == null || stack.m_41619_()) return -1;
        Item item = stack.m_41720_();
        if (item instanceof RoboticDrillItem drillItem) {
            return drillItem.getBreakingTicks(blockState, hardness, stack);
        }
        // Other drills are called through reflection, trying the newer signature first
        try {
            Method m = item.getClass().getMethod("getBreakingTicks", BlockState.class, float.class, ItemStack.class);
            return (Integer) m.invoke(item, blockState, hardness, stack);
        } catch (Exception e) {
            // This runs for every failure of the three-argument attempt, not just a missing
            // method. An exception thrown inside that method therefore also leads to the
            // two-argument call.
            try {
                Method m = item.getClass().getMethod("getBreakingTicks", BlockState.class, float.class);
                return (Integer) m.invoke(item, blockState, hardness);
            } catch (Exception e2) {
                return -1;
            }
        }
    }

    /**
     * Same dispatch as getDrillBreakingTicks, but the default answer is true. A null or empty
     * stack, a missing damageAfterMining(ItemStack) method or any reflective failure all give
     * true.
     */
    public static boolean drillDamageAfterMining(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return true;
        Item item = stack.m_41720_();
        if (item instanceof RoboticDrillItem drillItem) {
            return drillItem.damageAfterMining(stack);
        }
        try {
            Method m = item.getClass().getMethod("damageAfterMining", ItemStack.class);
            return (Boolean) m.invoke(item, stack);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Looks up the equipped backpack through EquipmentSlotHelper, matching on this mod's backpack
     * item. It may return null, which callers such as addBuildInstructions check for.
     */
    @Nullable
    public static ItemStack getBackpackOnPlayer(LivingEntity player) {
        return EquipmentSlotHelper.getEquippedBackpack(player, BACKPACK_ITEM.get());
    }

    /**
     * Two nulls count as equal, and a single null is unequal to any position. Otherwise the x, y
     * and z coordinates are compared one by one. For example, (1,64,2) and (1,64,2) are equal,
     * while null and (0,0,0) are not.
     */
    public static boolean blockPosesEqual(BlockPos a, BlockPos b) {
        if (a == null || b == null) return a == b;
        return a.m_123341_() == b.m_123341_()
                && a.m_123342_() == b.m_123342_()
                && a.m_123343_() == b.m_123343_();
    }

    /**
     * Queues a copy of blockState at each replicate position around blockPos, stored on the
     * equipped backpack. Each check below returns early and adds nothing.
     */
    public static void addBuildInstructions(ServerPlayer player, BlockPos blockPos, BlockState blockState) {
        ItemStack backpackItem = getBackpackOnPlayer(player);
        // No backpack is equipped, so there is nowhere to store instructions.
        if (backpackItem == null) return;
        // Instructions are only added when the backpack holds the block operations upgrade.
        if (!BackpackItem.hasUpgrade(backpackItem, BLOCK_OPERATIONS_UPGRADE_ITEM.get())) return;
        BackpackBuildInstructionsReplicateParamsComponent params = BackpackItem.getReplicateParams(player);
        // The player's replicate settings must be switched on.
        if (!params.enabled()) return;
        // Without the queue upgrade, a new batch is only accepted when the backpack's instruction
        // list is empty. With the upgrade, batches are appended to whatever is already queued.
        if (!BackpackItem.hasUpgrade(backpackItem, QUEUE_UPGRADE_ITEM.get())
                && !BackpackItem.getBuildInstructions(backpackItem).isEmpty()) return;

        // The candidate positions come from the player's replicate settings, relative to blockPos.
        List<BlockPos> posList = BackpackItem.getReplicateBlocks(blockPos, player);
        List<BackpackBuildInstructionComponent> instructions = new ArrayList<>();
        // Worked out once before the loop, because every candidate in the special-block branch
        // needs the same answer.
        boolean hasDrills = BackpackItem.hasAnyDrills(backpackItem);

        for (BlockPos pos : posList) {
            // The origin is skipped because the player's own action already handled that position.
            if (blockPosesEqual(pos, blockPos)) continue;
            // The two branches test the block currently in the world in opposite ways. When the
            // given state is that one block type, a position is skipped if m_60795_ holds for the
            // current block, or if the backpack has no drills. For any other state, a position is
            // kept only if m_60795_ or m_247087_ holds for the current block.
            if (blockState.m_60713_(Blocks.f_50454_)) {
                BlockState currentState = player.m_9236_().m_8055_(pos);
                if (currentState.m_60795_() || !hasDrills) continue;
            } else {
                BlockState currentState = player.m_9236_().m_8055_(pos);
                if (!currentState.m_60795_() && !currentState.m_247087_()) continue;
            }
            // Every instruction in the batch carries the same blockState that was passed in,
            // paired with its own target position.
            instructions.add(new BackpackBuildInstructionComponent(blockState, pos));
        }
        // This is called even when no position passed the filters, in which case an empty list is
        // handed to BackpackItem.addBuildInstructions.
        BackpackItem.addBuildInstructions(backpackItem, instructions);
    }
}
