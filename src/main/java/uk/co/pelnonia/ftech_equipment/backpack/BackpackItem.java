/*
 * Implements a backpack item whose entire state lives in its stack's NBT: stored items with
 * counts, per-arm state, a queue of build instructions, replicate parameters, drill, weapon and
 * upgrade slots, toggles and filters. Static getter and setter pairs read a sub-tag or fall back
 * to a default, and write whole sub-tags back through getOrCreateBackpackNbt; slot and inventory
 * changes also stamp a BackpackComponent with the current epoch milliseconds. On the server, tick
 * clears build work when the upgrade is missing or the range shrank, advances every arm's
 * progress, and assigns actions in BackpackArm.balancedOrder. Both steps go through one per-tick
 * array of arm data indexed by ordinal. The rest builds smoothed arm paths from the wearer's back
 * to a target and expands a position into a replicate rectangle.
 */
package uk.co.pelnonia.ftech_equipment.backpack;

import com.mojang.math.Axis;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;
import org.joml.Vector3f;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.action.ArmAction;
import uk.co.pelnonia.ftech_equipment.backpack.action.ArmActionContext;
import uk.co.pelnonia.ftech_equipment.backpack.action.ArmActionRegistry;
import uk.co.pelnonia.ftech_equipment.backpack.action.ArmTask;
import uk.co.pelnonia.ftech_equipment.backpack.action.LocomotionAction;
import uk.co.pelnonia.ftech_equipment.backpack.action.MiningAction;
import uk.co.pelnonia.ftech_equipment.backpack.action.PlacingAction;
import uk.co.pelnonia.ftech_equipment.backpack.build_instructions_client.BackpackBuildInstructionsReplicateParamsComponent;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackItemComponent;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackTooltip;
import uk.co.pelnonia.ftech_equipment.backpack.locomotion.LocomotionController;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.RangeUpgradeItem;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.StorageUpgradeItem;
import uk.co.pelnonia.ftech_equipment.platform.EquipmentSlotHelper;
import uk.co.pelnonia.ftech_equipment.platform.FirstPersonCameraData;
import uk.co.pelnonia.ftech_equipment.platform.Services;

/**
 * Holds no per-stack fields; every helper is static and works on the ItemStack passed in, so two
 * stacks of this item never share state except through the static distance caches further down.
 */
public class BackpackItem extends Item {
    /**
     * Public, static and not final; it is built once from FTechEquipment.id with the path
     * "backpack".
     */
    public static ResourceLocation IDENTIFIER = FTechEquipment.id("backpack");

    /**
     * Length of every segment in getArmPath; with the 1000-step cap a path can span at most 1000 ×
     * 0.06 = 60 blocks of travel.
     */
    private static final float ARM_STEP = 0.06f;
    /**
     * Starting limit on the summed count of all stored entries, not per item type; storage
     * upgrades add their bonus to it in getMaxCapacity.
     */
    public static final int BASE_CAPACITY = 1000;
    /**
     * Starting range before range upgrades; getReplicateParams bounds the extents by it and tick
     * compares it with the previous value to detect a shrink.
     */
    public static final int BASE_MAX_RANGE = 1;

    public BackpackItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand interactionHand) {
        // Hands the stack in the used hand to EquipmentSlotHelper first, then returns whatever the
        // superclass returns, so the interaction result itself is not changed here.
        EquipmentSlotHelper.equipBackpack(player, player.m_21120_(interactionHand));
        return super.m_7203_(level, player, interactionHand);
    }

    @Override
    public Optional<TooltipComponent> m_142422_(ItemStack itemStack) {
        // The tooltip image lists the upgrade slots only; stored items are reported as text by the
        // next method.
        List<ItemStack> upgradesList = getUpgradeSlots(itemStack).asList();

        return Optional.of(new BackpackTooltip(upgradesList));
    }

    @Override
    public void m_7373_(ItemStack itemStack, @Nullable Level level, List<Component> components, TooltipFlag tooltipFlag) {
        // Adds one gray line using the bundle fullness translation key with the total stored count
        // and the capacity as arguments, for example 250 and 1000 for a quarter-full backpack
        // without storage upgrades.
        components.add(
            Component.m_237110_(
                "item.minecraft.bundle.fullness",
                getCurrentItemCount(itemStack), getMaxCapacity(itemStack)
            ).m_130940_(ChatFormatting.GRAY)
        );
    }

    @Override
    public boolean m_142522_(ItemStack itemStack) { // isBarVisible
        // Zero-count entries left behind by retrieveItemStack add nothing to the total, so a
        // backpack holding only such entries shows no bar.
        return getCurrentItemCount(itemStack) > 0;
    }

    @Override
    public int m_142158_(ItemStack itemStack) { // getBarWidth
        // Integer division in two steps: with capacity 1000 the divisor is 1000 / 13 = 76, so 500
        // stored items give 500 / 76 = 6 and a full 1000 gives 13.
        return getCurrentItemCount(itemStack) / (getMaxCapacity(itemStack) / 13);
    }

    @Override
    public int m_142159_(ItemStack itemStack) { // getBarColor(ItemStack stack)
        return 7305922;
    }

    private static CompoundTag getOrCreateBackpackNbt(ItemStack stack) {
        // Only the setters go through this helper; the getters call m_41783_ themselves, handle a
        // null result and return defaults instead.
        return stack.m_41784_();
    }

    // Arm data management

    private static String getArmNbtKey(BackpackArm arm) {
        // Maps each of the eight arms to its own FTechEquipment key; the switch expression has no
        // default, so a new BackpackArm constant will not compile until it gets a key here.
        return switch (arm) {
            case TOP_LEFT -> FTechEquipment.NBT_KEY_ARM_TOP_LEFT;
            case TOP_LEFT_UPPER -> FTechEquipment.NBT_KEY_ARM_TOP_LEFT_UPPER;
            case TOP_LEFT_LOWER -> FTechEquipment.NBT_KEY_ARM_TOP_LEFT_LOWER;
            case LEFT -> FTechEquipment.NBT_KEY_ARM_LEFT;
            case TOP_RIGHT -> FTechEquipment.NBT_KEY_ARM_TOP_RIGHT;
            case TOP_RIGHT_UPPER -> FTechEquipment.NBT_KEY_ARM_TOP_RIGHT_UPPER;
            case TOP_RIGHT_LOWER -> FTechEquipment.NBT_KEY_ARM_TOP_RIGHT_LOWER;
            case RIGHT -> FTechEquipment.NBT_KEY_ARM_RIGHT;
        };
    }

    /**
     * A stack without a tag, or without this arm's key, yields BackpackArmComponent.getDefault
     * rather than null, so callers never need a null check.
     */
    public static BackpackArmComponent getArmData(BackpackArm backpackArm, ItemStack stack) {
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_(getArmNbtKey(backpackArm))) {
            return BackpackArmComponent.fromNbt(nbt.m_128469_(getArmNbtKey(backpackArm)));
        } else {
            return BackpackArmComponent.getDefault();
        }
    }

    public static void setArmData(BackpackArm backpackArm, ItemStack stack, BackpackArmComponent newData) {
        CompoundTag nbt = getOrCreateBackpackNbt(stack);
        // Replaces the arm's whole sub-tag; unlike the slot setters this does not stamp the meta
        // component.
        nbt.m_128365_(getArmNbtKey(backpackArm), newData.toNbt());
    }

    // Build instructions management

    public static List<BackpackBuildInstructionComponent> getBuildInstructions(ItemStack itemStack) {
        // Reads the list with element type 10 and decodes each entry by index; the result is
        // always a fresh ArrayList, so callers may modify it without touching the stack.
        CompoundTag nbt = itemStack.m_41783_();
        if (nbt != null && nbt.m_128441_(FTechEquipment.NBT_KEY_BUILD_INSTRUCTIONS)) {
            ListTag list = nbt.m_128437_(FTechEquipment.NBT_KEY_BUILD_INSTRUCTIONS, 10);
            List<BackpackBuildInstructionComponent> result = new ArrayList<>();
            for (int i = 0; i < list.size(); ++i) {
                result.add(BackpackBuildInstructionComponent.fromNbt(list.m_128728_(i)));
            }
            return result;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Rebuilds and replaces the whole list in the given order; nothing is merged with what was
     * stored before.
     */
    private static void setBuildInstructions(ItemStack itemStack, List<BackpackBuildInstructionComponent> instructions) {
        CompoundTag nbt = getOrCreateBackpackNbt(itemStack);
        ListTag list = new ListTag();
        for (BackpackBuildInstructionComponent instruction : instructions) {
            list.add(instruction.toNbt());
        }
        nbt.m_128365_(FTechEquipment.NBT_KEY_BUILD_INSTRUCTIONS, list);
    }

    /**
     * Merges by position with the new entry winning: stored A at p1 and B at p2 plus incoming C at
     * p2 and D at p3 gives A, C, D. Two incoming entries for the same position are both kept,
     * since only the stored entries are filtered.
     */
    public static void addBuildInstructions(ItemStack itemStack, List<BackpackBuildInstructionComponent> instructions) {
        List<BackpackBuildInstructionComponent> buildInstructions = new ArrayList<>(getBuildInstructions(itemStack));
        List<BlockPos> blockPosList = instructions.stream().map(BackpackBuildInstructionComponent::blockPos).toList();
        buildInstructions.removeIf((x) -> blockPosList.contains(x.blockPos()));
        buildInstructions.addAll(instructions);
        setBuildInstructions(itemStack, buildInstructions);
    }

    public static void clearBuildInstructions(ItemStack itemStack) {
        // Writes an empty list rather than removing the key; getBuildTargetBlockState finds
        // nothing either way, because it loops over the list once the key exists.
        setBuildInstructions(itemStack, new ArrayList<>());
    }

    /**
     * Looks the backpack up through FTechEquipment.getBackpackOnPlayer; a null result is handled
     * by the stack overload below.
     */
    public static BackpackBuildInstructionsReplicateParamsComponent getReplicateParams(LivingEntity player) {
        ItemStack backpack = FTechEquipment.getBackpackOnPlayer(player);
        return getReplicateParams(backpack);
    }

    public static BackpackBuildInstructionsReplicateParamsComponent getReplicateParams(ItemStack itemStack) {
        // A null stack returns the raw default, without the upgrade gating or range bounds applied
        // to every other path.
        if (itemStack == null) {
            return BackpackBuildInstructionsReplicateParamsComponent.getDefault();
        }
        
        // enabled only while the block operations upgrade is present; values are clamped to the current range

        boolean hasBlockOperationsUpgrade = hasUpgrade(itemStack, FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get());
        // Range comes from the installed range upgrades, so the bounds follow whatever is
        // currently in the upgrade slots.
        int maxRange = getMaxRange(itemStack);
        
        CompoundTag nbt = itemStack.m_41783_();
        if (nbt != null && nbt.m_128441_(FTechEquipment.NBT_KEY_BUILD_INSTRUCTIONS_REPLICATE)) {
            BackpackBuildInstructionsReplicateParamsComponent params = BackpackBuildInstructionsReplicateParamsComponent.fromNbt(
                nbt.m_128469_(FTechEquipment.NBT_KEY_BUILD_INSTRUCTIONS_REPLICATE)
            );
            
            // The stored flag only counts while the upgrade is installed; each extent passes
            // through Mth.m_14045_ with bounds 0 and maxRange, and the stored raw values are left
            // as they are.
            return new BackpackBuildInstructionsReplicateParamsComponent(
                hasBlockOperationsUpgrade && params.enabled(),
                Mth.m_14045_(params.extendLeft(), 0, maxRange),
                Mth.m_14045_(params.extendRight(), 0, maxRange),
                Mth.m_14045_(params.extendUp(), 0, maxRange),
                Mth.m_14045_(params.extendDown(), 0, maxRange)
            );
        }
        
        // Stacks that never stored parameters go through the same gating and bounds as stored
        // ones, so both paths follow one rule.
        BackpackBuildInstructionsReplicateParamsComponent defaults = BackpackBuildInstructionsReplicateParamsComponent.getDefault();
        return new BackpackBuildInstructionsReplicateParamsComponent(
            hasBlockOperationsUpgrade && defaults.enabled(),
            Mth.m_14045_(defaults.extendLeft(), 0, maxRange),
            Mth.m_14045_(defaults.extendRight(), 0, maxRange),
            Mth.m_14045_(defaults.extendUp(), 0, maxRange),
            Mth.m_14045_(defaults.extendDown(), 0, maxRange)
        );
    }

    /**
     * Stores the parameters exactly as given; bounds are applied only on read, so a stored extent
     * above today's range comes back in full if the range later grows.
     */
    public static void setReplicateParams(ItemStack itemStack, BackpackBuildInstructionsReplicateParamsComponent params) {
        CompoundTag nbt = getOrCreateBackpackNbt(itemStack);
        nbt.m_128365_(FTechEquipment.NBT_KEY_BUILD_INSTRUCTIONS_REPLICATE, params.toNbt());
    }

    // Inventory management

    public static List<BackpackItemComponent> getReadonlyInventory(ItemStack backpack, boolean removeEmpties) {
        // Despite the name this can write: with removeEmpties set it persists the inventory and
        // stamps the meta component. Every call re-reads and re-sorts the whole list.
        CompoundTag nbt = backpack.m_41783_();
        List<BackpackItemComponent> result = new ArrayList<>();
        if (nbt != null && nbt.m_128441_(FTechEquipment.NBT_KEY_ITEMS)) {
            ListTag list = nbt.m_128437_(FTechEquipment.NBT_KEY_ITEMS, 10);
            for (int i = 0; i < list.size(); ++i) {
                result.add(BackpackItemComponent.fromNbt(list.m_128728_(i)));
            }
        }

        // make deterministic slot per stack: sort by item id, then nbt hash, then count
        result.sort(
            Comparator.comparing((BackpackItemComponent x) -> BuiltInRegistries.f_257033_.m_7981_(x.item().m_41720_()).toString())
                .thenComparing(x -> BackpackItem.getItemNbtSortHash(x.item()))
                .thenComparingInt(BackpackItemComponent::count)
        );
        // Slot numbers are reassigned from the sorted position on every read, so the slot values
        // stored in NBT are never used; the order comes from the sort key alone.
        for (int i = 0; i < result.size(); i++) {
            BackpackItemComponent old = result.get(i);
            result.set(i, new BackpackItemComponent(old.item(), old.count(), i));
        }

        // Removal happens after renumbering, so gaps remain: entries a (count 0, slot 0) and b
        // (slot 1) leave b alone at slot 1, and that numbering is what gets persisted.
        if (removeEmpties) {
            if (result.removeIf(x -> x.count() == 0)) {
                // persist the inventory without the empty entries
                setInventory(backpack, result);
                setMetaComponent(backpack, new BackpackComponent(Instant.now().toEpochMilli()));
            }
        }

        return result;
    }

    /**
     * Untagged stacks sort with key 0; distinct tags can share a hash, in which case count decides
     * the order between them.
     */
    private static int getItemNbtSortHash(ItemStack itemStack) {
        var tag = itemStack.m_41783_();
        return tag == null ? 0 : tag.hashCode();
    }

    /**
     * Writes entries in list order along with their slot fields; it does not stamp the meta
     * component, which the callers do themselves after every write.
     */
    private static void setInventory(ItemStack backpack, List<BackpackItemComponent> inventory) {
        CompoundTag nbt = getOrCreateBackpackNbt(backpack);
        ListTag list = new ListTag();
        for (BackpackItemComponent item : inventory) {
            list.add(item.toNbt());
        }
        nbt.m_128365_(FTechEquipment.NBT_KEY_ITEMS, list);
    }

    // Backpack meta info management

    public static BackpackComponent getMetaComponent(ItemStack backpack) {
        // Falls back to BackpackComponent.getDefault when the stack has never had an inventory or
        // slot change stamped.
        CompoundTag nbt = backpack.m_41783_();
        if (nbt != null && nbt.m_128441_(FTechEquipment.NBT_KEY_BACKPACK)) {
            return BackpackComponent.fromNbt(nbt.m_128469_(FTechEquipment.NBT_KEY_BACKPACK));
        } else {
            return BackpackComponent.getDefault();
        }
    }

    /**
     * Only called with a fresh timestamp; the meta component records when the inventory or the
     * drill, weapon or upgrade slots last changed, while toggles, filters, arm data and
     * instructions leave it untouched.
     */
    private static void setMetaComponent(ItemStack backpack, BackpackComponent component) {
        CompoundTag nbt = getOrCreateBackpackNbt(backpack);
        nbt.m_128365_(FTechEquipment.NBT_KEY_BACKPACK, component.toNbt());
    }

    // Drill slots management

    public static BackpackDrillSlotsComponent getDrillSlots(ItemStack backpack) {
        // Returns the shared EMPTY constant when nothing is stored, so callers must rely on the
        // returned component's own set methods rather than changing it in place.
        CompoundTag nbt = backpack.m_41783_();
        if (nbt != null && nbt.m_128441_(FTechEquipment.NBT_KEY_DRILL_SLOTS)) {
            return BackpackDrillSlotsComponent.fromNbt(nbt.m_128469_(FTechEquipment.NBT_KEY_DRILL_SLOTS));
        } else {
            return BackpackDrillSlotsComponent.EMPTY;
        }
    }

    /**
     * Replaces all drill slots at once and stamps the meta component; setDrillForArm routes
     * through here, so a single-arm change stamps it too.
     */
    public static void setDrillSlots(ItemStack backpack, BackpackDrillSlotsComponent drillSlots) {
        CompoundTag nbt = getOrCreateBackpackNbt(backpack);
        nbt.m_128365_(FTechEquipment.NBT_KEY_DRILL_SLOTS, drillSlots.toNbt());
        setMetaComponent(backpack, new BackpackComponent(Instant.now().toEpochMilli()));
    }

    public static ItemStack getDrillForArm(ItemStack backpack, BackpackArm arm) {
        // Read-only shortcut; each call decodes the whole drill-slot tag again.
        return getDrillSlots(backpack).getDrillForArm(arm);
    }

    public static void setDrillForArm(ItemStack backpack, BackpackArm arm, ItemStack drill) {
        // Read-modify-write: the component's setDrillForArm supplies the new value that is then
        // stored in full, so two writes based on the same earlier read would lose one change.
        setDrillSlots(backpack, getDrillSlots(backpack).setDrillForArm(arm, drill));
    }

    public static boolean hasAnyDrills(ItemStack backpack) {
        // Delegates the check to the decoded drill-slot component, which is EMPTY when no tag
        // exists.
        return getDrillSlots(backpack).hasAnyDrills();
    }

    // Weapon slots management

    public static BackpackWeaponSlotsComponent getWeaponSlots(ItemStack backpack) {
        // Same pattern as the drill slots: absent tag means the shared EMPTY component.
        CompoundTag nbt = backpack.m_41783_();
        if (nbt != null && nbt.m_128441_(FTechEquipment.NBT_KEY_WEAPON_SLOTS)) {
            return BackpackWeaponSlotsComponent.fromNbt(nbt.m_128469_(FTechEquipment.NBT_KEY_WEAPON_SLOTS));
        } else {
            return BackpackWeaponSlotsComponent.EMPTY;
        }
    }

    /**
     * Stamps the meta component like the other slot setters, so weapon changes also count as
     * inventory changes.
     */
    public static void setWeaponSlots(ItemStack backpack, BackpackWeaponSlotsComponent weaponSlots) {
        CompoundTag nbt = getOrCreateBackpackNbt(backpack);
        nbt.m_128365_(FTechEquipment.NBT_KEY_WEAPON_SLOTS, weaponSlots.toNbt());
        setMetaComponent(backpack, new BackpackComponent(Instant.now().toEpochMilli()));
    }

    public static ItemStack getWeaponForArm(ItemStack backpack, BackpackArm arm) {
        return getWeaponSlots(backpack).getWeaponForArm(arm);
    }

    public static void setWeaponForArm(ItemStack backpack, BackpackArm arm, ItemStack weapon) {
        // Read-modify-write through the weapon-slot component, then a full replace with a meta
        // stamp.
        setWeaponSlots(backpack, getWeaponSlots(backpack).setWeaponForArm(arm, weapon));
    }

    public static boolean hasAnyWeapons(ItemStack backpack) {
        return getWeaponSlots(backpack).hasAnyWeapons();
    }

    public static boolean isAttackEnabled(ItemStack backpack) {
        // Attack is on by default: a missing key returns true, so only an explicit false stored by
        // setAttackEnabled turns it off.
        CompoundTag nbt = backpack.m_41783_();
        if (nbt != null && nbt.m_128441_(FTechEquipment.NBT_KEY_ATTACK_ENABLED)) {
            return nbt.m_128471_(FTechEquipment.NBT_KEY_ATTACK_ENABLED);
        }
        return true;
    }

    public static void setAttackEnabled(ItemStack backpack, boolean enabled) {
        CompoundTag nbt = getOrCreateBackpackNbt(backpack);
        nbt.m_128379_(FTechEquipment.NBT_KEY_ATTACK_ENABLED, enabled);
    }

    public static boolean isItemPickupEnabled(ItemStack backpack) {
        // Pickup also defaults to on when the key is absent.
        CompoundTag nbt = backpack.m_41783_();
        if (nbt != null && nbt.m_128441_(FTechEquipment.NBT_KEY_ITEM_PICKUP_ENABLED)) {
            return nbt.m_128471_(FTechEquipment.NBT_KEY_ITEM_PICKUP_ENABLED);
        }
        return true;
    }

    public static void setItemPickupEnabled(ItemStack backpack, boolean enabled) {
        CompoundTag nbt = getOrCreateBackpackNbt(backpack);
        nbt.m_128379_(FTechEquipment.NBT_KEY_ITEM_PICKUP_ENABLED, enabled);
    }

    /**
     * A missing filter tag yields BackpackItemPickupFilterComponent.getDefault rather than an
     * empty filter.
     */
    public static BackpackItemPickupFilterComponent getItemPickupFilter(ItemStack backpack) {
        CompoundTag nbt = backpack.m_41783_();
        if (nbt != null && nbt.m_128441_(FTechEquipment.NBT_KEY_ITEM_PICKUP_FILTER)) {
            return BackpackItemPickupFilterComponent.fromNbt(nbt.m_128469_(FTechEquipment.NBT_KEY_ITEM_PICKUP_FILTER));
        }
        return BackpackItemPickupFilterComponent.getDefault();
    }

    public static void setItemPickupFilter(ItemStack backpack, BackpackItemPickupFilterComponent filter) {
        CompoundTag nbt = getOrCreateBackpackNbt(backpack);
        nbt.m_128365_(FTechEquipment.NBT_KEY_ITEM_PICKUP_FILTER, filter.toNbt());
    }

    /**
     * A missing filter tag yields BackpackAttackTargetFilterComponent.getDefault.
     */
    public static BackpackAttackTargetFilterComponent getAttackTargetFilter(ItemStack backpack) {
        CompoundTag nbt = backpack.m_41783_();
        if (nbt != null && nbt.m_128441_(FTechEquipment.NBT_KEY_ATTACK_TARGET_FILTER)) {
            return BackpackAttackTargetFilterComponent.fromNbt(nbt.m_128469_(FTechEquipment.NBT_KEY_ATTACK_TARGET_FILTER));
        }
        return BackpackAttackTargetFilterComponent.getDefault();
    }

    public static void setAttackTargetFilter(ItemStack backpack, BackpackAttackTargetFilterComponent filter) {
        CompoundTag nbt = getOrCreateBackpackNbt(backpack);
        nbt.m_128365_(FTechEquipment.NBT_KEY_ATTACK_TARGET_FILTER, filter.toNbt());
    }

    public static boolean isLocomotionEnabled(ItemStack backpack) {
        // Locomotion defaults to on, but tick only runs the controller while the locomotion
        // upgrade is installed.
        CompoundTag nbt = backpack.m_41783_();
        if (nbt != null && nbt.m_128441_(FTechEquipment.NBT_KEY_LOCOMOTION_ENABLED)) {
            return nbt.m_128471_(FTechEquipment.NBT_KEY_LOCOMOTION_ENABLED);
        }
        return true;
    }

    public static void setLocomotionEnabled(ItemStack backpack, boolean enabled) {
        CompoundTag nbt = getOrCreateBackpackNbt(backpack);
        nbt.m_128379_(FTechEquipment.NBT_KEY_LOCOMOTION_ENABLED, enabled);
    }

    public static boolean isLocomotionKeepOffGround(ItemStack backpack) {
        // Keep-off-ground also defaults to true when never set.
        CompoundTag nbt = backpack.m_41783_();
        if (nbt != null && nbt.m_128441_(FTechEquipment.NBT_KEY_LOCOMOTION_KEEP_OFF_GROUND)) {
            return nbt.m_128471_(FTechEquipment.NBT_KEY_LOCOMOTION_KEEP_OFF_GROUND);
        }
        return true;
    }

    public static void setLocomotionKeepOffGround(ItemStack backpack, boolean enabled) {
        CompoundTag nbt = getOrCreateBackpackNbt(backpack);
        nbt.m_128379_(FTechEquipment.NBT_KEY_LOCOMOTION_KEEP_OFF_GROUND, enabled);
    }

    // Upgrade slots management

    public static BackpackUpgradeSlotsComponent getUpgradeSlots(ItemStack backpack) {
        // Absent tag yields the shared EMPTY component, which the loops below still index from 0
        // to 8.
        CompoundTag nbt = backpack.m_41783_();
        if (nbt != null && nbt.m_128441_(FTechEquipment.NBT_KEY_UPGRADE_SLOTS)) {
            return BackpackUpgradeSlotsComponent.fromNbt(nbt.m_128469_(FTechEquipment.NBT_KEY_UPGRADE_SLOTS));
        } else {
            return BackpackUpgradeSlotsComponent.EMPTY;
        }
    }

    /**
     * Replaces every upgrade slot and stamps the meta component; capacity and range derived from
     * the slots change immediately for later reads.
     */
    public static void setUpgradeSlots(ItemStack backpack, BackpackUpgradeSlotsComponent upgradeSlots) {
        CompoundTag nbt = getOrCreateBackpackNbt(backpack);
        nbt.m_128365_(FTechEquipment.NBT_KEY_UPGRADE_SLOTS, upgradeSlots.toNbt());
        setMetaComponent(backpack, new BackpackComponent(Instant.now().toEpochMilli()));
    }

    public static ItemStack getUpgradeSlot(ItemStack backpack, int index) {
        return getUpgradeSlots(backpack).getSlot(index);
    }

    public static void setUpgradeSlot(ItemStack backpack, int index, ItemStack upgrade) {
        // Read-modify-write of one slot through the component's setSlot, then a full replace with
        // a meta stamp.
        setUpgradeSlots(backpack, getUpgradeSlots(backpack).setSlot(index, upgrade));
    }

    public static boolean hasUpgrade(ItemStack backpack, Item upgradeItem) {
        BackpackUpgradeSlotsComponent slots = getUpgradeSlots(backpack);
        // Scans exactly nine slots and stops at the first stack matching the item via m_150930_.
        for (int i = 0; i < 9; i++) {
            if (slots.getSlot(i).m_150930_(upgradeItem)) {
                return true;
            }
        }
        return false;
    }

    public static int countUpgrade(ItemStack backpack, Item upgradeItem) {
        BackpackUpgradeSlotsComponent slots = getUpgradeSlots(backpack);
        int count = 0;
        // Counts every matching slot, so two copies of the same upgrade in two slots give 2.
        for (int i = 0; i < 9; i++) {
            if (slots.getSlot(i).m_150930_(upgradeItem)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Adds each storage upgrade's bonus once per slot: if each of two upgrades gave 500, capacity
     * would be 1000 + 500 + 500 = 2000.
     */
    public static int getMaxCapacity(ItemStack backpack) {
        int capacity = BASE_CAPACITY;
        BackpackUpgradeSlotsComponent slots = getUpgradeSlots(backpack);
        for (int i = 0; i < 9; i++) {
            ItemStack upgrade = slots.getSlot(i);
            if (upgrade.m_41720_() instanceof StorageUpgradeItem storageUpgrade) {
                capacity += storageUpgrade.getCapacityBonus();
            }
        }
        return capacity;
    }

    /**
     * Range accumulates the same way, starting at 1 and adding each range upgrade's bonus.
     */
    public static int getMaxRange(ItemStack backpack) {
        int maxRange = BASE_MAX_RANGE;
        BackpackUpgradeSlotsComponent slots = getUpgradeSlots(backpack);
        for (int i = 0; i < 9; i++) {
            ItemStack upgrade = slots.getSlot(i);
            if (upgrade.m_41720_() instanceof RangeUpgradeItem rangeUpgrade) {
                maxRange += rangeUpgrade.getRangeBonus();
            }
        }
        return maxRange;
    }

    // Inventory helper methods

    public static int getCurrentItemCount(ItemStack backpack) {
        // Sums counts over every entry, including zero-count ones; it reads without removing
        // empties, so calling it never writes to the stack.
        List<BackpackItemComponent> inventory = getReadonlyInventory(backpack, false);
        int total = 0;
        for (BackpackItemComponent item : inventory) {
            total += item.count();
        }
        return total;
    }

    /**
     * Tests whether the stored total still fits once this upgrade's bonus is gone: 1200 stored,
     * capacity 1500, bonus 500 gives a new limit of 1000, so removal is refused.
     */
    public static boolean canRemoveStorageUpgrade(ItemStack backpack, StorageUpgradeItem upgradeToRemove) {
        int currentCount = getCurrentItemCount(backpack);
        int newMaxCapacity = getMaxCapacity(backpack) - upgradeToRemove.getCapacityBonus();
        return currentCount <= newMaxCapacity;
    }

    /**
     * Same arithmetic as canRemoveStorageUpgrade, reporting the excess instead: 1200 against a new
     * limit of 1000 gives 200, and never less than 0.
     */
    public static int getItemsOverCapacity(ItemStack backpack, StorageUpgradeItem upgradeToRemove) {
        int currentCount = getCurrentItemCount(backpack);
        int newMaxCapacity = getMaxCapacity(backpack) - upgradeToRemove.getCapacityBonus();
        return Math.max(0, currentCount - newMaxCapacity);
    }

    /**
     * Returns how many items did not fit; the caller's stack is never changed. Capacity 1000 with
     * 990 stored and a stack of 64 stores 10 and returns 54.
     */
    public static int storeItemStack(ItemStack stackToStore, ItemStack backpack) {
        stackToStore = stackToStore.m_41777_(); // copy stackToStore to avoid mutating original

        int maxCapacity = getMaxCapacity(backpack);
        int currentCount = getCurrentItemCount(backpack);
        int availableSpace = maxCapacity - currentCount;

        // A full or overfull backpack stores nothing and reports the whole stack as remainder.
        if (availableSpace <= 0) {
            return stackToStore.m_41613_();
        }

        int toStore = Math.min(stackToStore.m_41613_(), availableSpace);

        int remainder = stackToStore.m_41613_() - toStore;

        // With space available this only triggers for a stack whose count is zero or less, which
        // is returned unchanged as the remainder.
        if (toStore <= 0) {
            return stackToStore.m_41613_();
        }

        stackToStore.m_41764_(toStore);

        // Try to find matching stack to combine with
        List<BackpackItemComponent> inventory = new ArrayList<>(getReadonlyInventory(backpack, false));
        // The first stackable entry wins; an entry emptied to count 0 by retrieval still matches,
        // so it is refilled instead of gaining a duplicate entry.
        for (BackpackItemComponent backpackItemComponent : inventory) {
            if (!canStacksTogether(backpackItemComponent.item(), stackToStore)) {
                continue;
            }
            int newCount = backpackItemComponent.count() + stackToStore.m_41613_();
            inventory.set(
                inventory.indexOf(backpackItemComponent),
                new BackpackItemComponent(backpackItemComponent.item(), newCount, backpackItemComponent.slot())
            );
            setInventory(backpack, inventory);
            setMetaComponent(backpack, new BackpackComponent(Instant.now().toEpochMilli()));
            return remainder;
        }

        // No matching stack found, create new entry
        int count = stackToStore.m_41613_();
        // A new entry takes slot size() for now; the next read renumbers every slot from the sort
        // order anyway.
        stackToStore.m_41764_(1); // the stored stack keeps count 1; the amount is tracked separately
        inventory.add(new BackpackItemComponent(stackToStore, count, inventory.size()));
        setInventory(backpack, inventory);
        setMetaComponent(backpack, new BackpackComponent(Instant.now().toEpochMilli()));
        return remainder;
    }

    /**
     * Returns a copy of the request capped at the stored amount, or null when nothing matches:
     * asking for 64 with 20 stored returns 20 and leaves the entry at count 0.
     */
    public static ItemStack retrieveItemStack(ItemStack stackToRetrieve, ItemStack backpack) {
        stackToRetrieve = stackToRetrieve.m_41777_(); // copy stackToRetrieve to avoid mutating original

        List<BackpackItemComponent> inventory = new ArrayList<>(getReadonlyInventory(backpack, false));
        for (BackpackItemComponent backpackItemComponent : inventory) {
            if (!canStacksTogether(backpackItemComponent.item(), stackToRetrieve)) {
                continue;
            }
            // Caps the copy at the stored count, so a request never drives an entry below 0; a
            // matching zero-count entry returns a stack with count 0.
            if (stackToRetrieve.m_41613_() > backpackItemComponent.count()) {
                stackToRetrieve.m_41764_(backpackItemComponent.count());
            }
            int newCount = backpackItemComponent.count() - stackToRetrieve.m_41613_();
            inventory.set(
                inventory.indexOf(backpackItemComponent),
                new BackpackItemComponent(backpackItemComponent.item(), newCount, backpackItemComponent.slot())
            );
            // The entry stays in the list even at count 0; only a getReadonlyInventory call with
            // removeEmpties set drops it.
            setInventory(backpack, inventory);
            setMetaComponent(backpack, new BackpackComponent(Instant.now().toEpochMilli()));
            return stackToRetrieve;
        }
        return null;
    }

    /**
     * Count is ignored, which is why entries stored with count 1 still match any amount; empty
     * stacks never match.
     */
    public static boolean canStacksTogether(ItemStack first, ItemStack second) {
        if (first.m_41619_() || second.m_41619_()) {
            return false;
        }
        if (!first.m_150930_(second.m_41720_())) {
            return false;
        }
        // A tagged and an untagged stack never stack, even if the tag would compare as empty.
        if (first.m_41782_() != second.m_41782_()) {
            return false;
        }
        if (first.m_41782_() && !first.m_41783_().equals(second.m_41783_())) {
            return false;
        }
        return true;
    }

    // Actual "tick" behaviour

    public static void tick(ItemStack stack, Level level, Entity entity) {
        // Every arm, instruction and locomotion update below runs only when f_46443_ is false.
        if (level.f_46443_) {
            // client
            return;
        }

        // Arm paths and actions need a LivingEntity, so any other holder is skipped.
        if (!(entity instanceof LivingEntity livingEntity)) {
            return;
        }

        // Working copy that the arms and actions modify during this tick and that is written back
        // once near the end.
        List<BackpackBuildInstructionComponent> buildInstructions = new ArrayList<>(getBuildInstructions(stack));

        // clear build work if the block operations upgrade is missing or the range shrank
        int maxRange = getMaxRange(stack);
        // Without a stored value the current range is used, so the first tick after install never
        // counts as a shrink.
        int previousMaxRange = getPreviousMaxRange(stack);

        boolean hasBlockOperationsUpgrade = hasUpgrade(stack, FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get());
        boolean rangeReduced = maxRange < previousMaxRange;

        // Any shrink triggers the reset, for example range 4 down to 3; growing from 3 to 4 keeps
        // all queued work.
        if (!hasBlockOperationsUpgrade || rangeReduced) {
            if (!buildInstructions.isEmpty()) {
                buildInstructions.clear();
            }
            // Runs after the list is cleared, so its removals find nothing, but it still resets
            // every mining or placing arm. It reads and writes NBT directly and runs before the
            // cache below is filled, so the cache sees the idle arms.
            disableBuildOperationArms(stack, level, buildInstructions);
        }
        
        // always update previous max range (for tracking and initialization purposes)
        setPreviousMaxRange(stack, maxRange);

        // The arms' ordinal order matches the cache index, which every later step relies on.
        BackpackArm[] allArms = BackpackArm.values();

        // load all arm data once to avoid repeated NBT lookups
        BackpackArmComponent[] armDataCache = new BackpackArmComponent[allArms.length];
        // The same array is passed to every helper and action, and each write updates both the
        // stack and this array, so later arms see earlier changes within the tick.
        for (int i = 0; i < allArms.length; i++) {
            armDataCache[i] = getArmData(allArms[i], stack);
        }

        // Counted after a possible clear, so a reset tick moves arms at the base speed in
        // updateArmPosition.
        int activeTasks = buildInstructions.size();

        for (BackpackArm arm : allArms) {
            // Positions advance before any assignment, so an arm that finishes retracting this
            // tick is already idle and can take new work in the same tick.
            updateArmPosition(arm, stack, level, livingEntity, activeTasks, armDataCache);
        }

        // defines arm order, so earliest index gets an instruction if multiple arms
        // available
        // for same instruction
        // ensures all arms evenly get assigned work from available build instructions
        for (BackpackArm arm : BackpackArm.balancedOrder()) {
            // Every arm gets the same list and cache, so a change made for one arm is visible to
            // the arms after it in this order.
            updateArmInstructions(stack, level, livingEntity, arm, buildInstructions, armDataCache);
        }

        boolean hasLocomotionUpgrade = hasUpgrade(stack, FTechEquipment.LOCOMOTION_UPGRADE_ITEM.get());
        if (!hasLocomotionUpgrade) {
            // Resets locomotion arms in both NBT and the cache, before instructions are saved and
            // before any locomotion tick could use them.
            disableLocomotionArms(stack, armDataCache);
        }

        // Written every server tick even when nothing changed, overwriting the stored list with
        // this tick's working copy.
        setBuildInstructions(stack, buildInstructions);

        if (hasLocomotionUpgrade) {
            // Runs last, after arm data and instructions have been written to the stack.
            LocomotionController.tick(stack, level, livingEntity);
        }
    }

    /**
     * Holds the range from the previous tick so tick can detect when range upgrades were removed.
     */
    private static final String NBT_KEY_LAST_MAX_RANGE = "ftechLastMaxRange";

    private static int getPreviousMaxRange(ItemStack stack) {
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_(NBT_KEY_LAST_MAX_RANGE)) {
            // A stored range is read back as an int; absent means "same as now".
            return nbt.m_128451_(NBT_KEY_LAST_MAX_RANGE);
        }
        return getMaxRange(stack);
    }

    private static void setPreviousMaxRange(ItemStack stack, int maxRange) {
        CompoundTag nbt = getOrCreateBackpackNbt(stack);
        nbt.m_128405_(NBT_KEY_LAST_MAX_RANGE, maxRange);
    }

    /**
     * For any arm currently executing mining or placing, stops the operation and removes progress and instructions.
     * Should be disabled when:
     * - Upgrade removed
     * - Range reduced
     */
    private static void disableBuildOperationArms(ItemStack stack, Level level, List<BackpackBuildInstructionComponent> buildInstructions) {
        // Reads each arm straight from NBT rather than a cache, since tick calls this before its
        // cache exists.
        for (BackpackArm arm : BackpackArm.values()) {
            BackpackArmComponent armData = getArmData(arm, stack);

            if (armData.actionType() == null) {
                continue;
            }

            boolean isMining = MiningAction.ID.equals(armData.actionType());
            boolean isPlacing = PlacingAction.ID.equals(armData.actionType());

            // Arms doing any other action, such as pickup, attack or locomotion, keep running.
            if (!isMining && !isPlacing) {
                continue;
            }

            // resets block breaking progress
            if (isMining && (level instanceof ServerLevel serverLevel)) {
                BlockPos blockPos = BlockPos.m_274446_(armData.extendedPos());
                serverLevel.m_6801_(arm.ordinal() + 1000, blockPos, -1);
            }
            
            // Drops queued instructions at the arm's target so that position is not picked up
            // again.
            if (armData.extendedPos() != null) {
                BlockPos targetedPos = BlockPos.m_274446_(armData.extendedPos());
                buildInstructions.removeIf(x -> FTechEquipment.blockPosesEqual(x.blockPos(), targetedPos));
            }

            // Replaces the arm's data with armData.idle(), which ends its current operation.
            setArmData(arm, stack, armData.idle());
        }
    }

    private static void disableLocomotionArms(ItemStack stack, BackpackArmComponent[] armDataCache) {
        for (BackpackArm arm : BackpackArm.values()) {
            // Reads from the cache, which tick has just filled, and writes the idle state back to
            // both places.
            BackpackArmComponent armData = armDataCache[arm.ordinal()];
            if (LocomotionAction.ID.equals(armData.actionType())) {
                BackpackArmComponent resetData = armData.idle();
                setArmData(arm, stack, resetData);
                armDataCache[arm.ordinal()] = resetData;
            }
        }
    }

    /**
     * Works in three phases: a retracting arm holding a drill or weapon may be redirected, an arm
     * with a registered action is ticked by it, and an idle arm may start the highest-priority
     * task found.
     */
    private static void updateArmInstructions(ItemStack stack, Level level, LivingEntity livingEntity, BackpackArm backpackArm, List<BackpackBuildInstructionComponent> buildInstructions, BackpackArmComponent[] armDataCache) {
        BackpackArmComponent armData = armDataCache[backpackArm.ordinal()];
        ArmActionContext ctx = new ArmActionContext(backpackArm, stack, level, livingEntity, armData, buildInstructions, armDataCache);

        // if still retracting, allow priority-based interruption that may redirect the arm
        if (armData.direction() == 0 && armData.progress() > 0.01F) {
            ItemStack holding = armData.holdingStack();
            boolean holdingDrill = FTechEquipment.isRoboticDrill(holding);
            boolean holdingWeapon = BackpackWeaponSlotsComponent.isValidWeapon(holding);

            if (holdingDrill || holdingWeapon) {
                for (ArmAction action : ArmActionRegistry.getByPriority()) {
                    // only actions matching the held equipment may redirect the arm
                    boolean isMiningAction = action.getId().m_135815_().equals("mining");
                    boolean isAttackAction = action.getId().m_135815_().equals("attack");

                    if (!((holdingDrill && isMiningAction) || (holdingWeapon && isAttackAction))) {
                        continue;
                    }

                    ArmTask task = action.findTask(ctx);
                    if (task != null) {
                        // The redirected arm keeps part of its extension instead of restarting
                        // from the base: progress 0.5 becomes 0.15, and since progress tops out at
                        // 1.0 the result stays at most 0.3.
                        float redirectProgress = Math.min(armData.progress() * 0.3F, 0.4F);
                        BackpackArmComponent newData = new BackpackArmComponent(
                            task.targetPos(),
                            redirectProgress,
                            1,
                            holding,
                            action.getId(),
                            task.actionState()
                        );
                        setArmData(backpackArm, stack, newData);
                        armDataCache[backpackArm.ordinal()] = newData;
                        // The first action that finds a task wins and the arm's own action is not
                        // ticked this call.
                        return;
                    }
                }
            }
        }

        if (armData.actionType() != null) {
            // An action type with no registry entry falls through to the idle checks below.
            ArmAction action = ArmActionRegistry.get(armData.actionType());

            if (action != null) {
                BackpackArmComponent newData = action.tick(ctx);
                if (newData != null) {
                    setArmData(backpackArm, stack, newData);
                    armDataCache[backpackArm.ordinal()] = newData;
                }
                // Returns whether or not the action produced new data, so an arm with a known
                // action never searches for a new task in the same call; null keeps the data
                // unchanged.
                return;
            }
        }

        // A retracting arm that was not redirected waits for updateArmPosition to bring it home.
        if (armData.direction() == 0 && armData.progress() > 0.01F) {
            return;
        }

        // Find a new action for this idle arm.
        if (!(armData.direction() == 0 && armData.progress() <= 0.01F)) {
            return;
        }

        int totalTasks = buildInstructions.size();
        // With many queued tasks a lower threshold lets more arms start extending at once
        float stagnateAmount = totalTasks > 10 ? 0.05f : 0.30f;
        
        // A newly started arm sits at 0.01 with direction 1, below either threshold, so every idle
        // arm after it in the same tick returns here. With 5 tasks (speed 0.125) it reaches 0.135,
        // 0.26, then 0.385, so the next arm may start three ticks later.
        for (BackpackArm arm : BackpackArm.values()) {
            BackpackArmComponent otherArmData = armDataCache[arm.ordinal()];
            if (otherArmData.progress() < stagnateAmount && otherArmData.direction() == 1) {
                return; // Some other arm currently extending, don't interfere
            }
        }

        // try new actions in priority order
        for (ArmAction action : ArmActionRegistry.getByPriority()) {
            // The first action in priority order that returns a task claims the arm; actions see
            // the full context, including other arms' cached data.
            ArmTask task = action.findTask(ctx);
            if (task != null) {
                // New work always starts from progress 0.01 with direction 1 and the task's own
                // target, held stack and state.
                BackpackArmComponent newData = new BackpackArmComponent(
                    task.targetPos(),
                    0.01f,
                    1,
                    task.holdingStack(),
                    action.getId(),
                    task.actionState()
                );
                setArmData(backpackArm, stack, newData);
                armDataCache[backpackArm.ordinal()] = newData;
                break;
            }
        }
    }

    /**
     * Casts a ray from the entity's m_146892_ position to pos, hitting block colliders and
     * ignoring fluids; it passes when nothing is hit or the hit lies within 1.0 of the target.
     */
    public static boolean lineOfSightToPos(Vec3 pos, LivingEntity player) {
        HitResult hitRes = player.m_9236_().m_45547_(new ClipContext(player.m_146892_(), pos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        return hitRes.m_6662_() == HitResult.Type.MISS || hitRes.m_82450_().m_82554_(pos) < 1.0D;
    }

    /**
     * Order matters: progress reset, drops, the block swap, drill wear, the retract, then removal
     * of the finished instruction. The caller must persist buildInstructions, because this only
     * edits the list it is given.
     */
    public static void completeMining(Level level, ItemStack stack, BackpackArm backpackArm, BlockPos blockPos, BlockState minedBlock, ItemStack drill, BlockState buildInstruction, List<BackpackBuildInstructionComponent> buildInstructions) {
        if (level instanceof ServerLevel serverLevel) {
            // resets block breaking progress
            serverLevel.m_6801_(backpackArm.ordinal() + 1000, blockPos, -1);
        }

        // Get drops using the block's loot table
        List<ItemStack> drops = Block.m_49874_(minedBlock, (ServerLevel) level, blockPos, level.m_7702_(blockPos), null, drill);

        // Each drop goes through storeItemStack, which copies it, so the drop list stays unchanged
        // for the overflow copy below.
        for (ItemStack drop : drops) {
            int remainder = storeItemStack(drop, stack);

            // Only what did not fit is spawned: a drop of 5 with remainder 3 spawns 3 items at the
            // block's center, offset by 0.5 on each axis.
            if (remainder > 0) {
                ItemStack toDrop = drop.m_41777_();
                toDrop.m_41764_(remainder);

                ItemEntity itemEntity = new ItemEntity(level, blockPos.m_123341_() + 0.5, blockPos.m_123342_() + 0.5, blockPos.m_123343_() + 0.5, toDrop);

                level.m_7967_(itemEntity);
            }
        }

        // Spawn particles
        level.m_46796_(2001, blockPos, Block.m_49956_(minedBlock));

        // Replace the block with its fluid, or with air if it holds none
        if (!minedBlock.m_60819_().m_76178_()) {
            level.m_7731_(blockPos, minedBlock.m_60819_().m_76188_(), 3);
        } else {
            level.m_7731_(blockPos, Blocks.f_50016_.m_49966_(), 3);
        }

        // The drill that FTechEquipment.drillDamageAfterMining was given is written back when
        // still usable; otherwise the arm's drill slot becomes empty.
        boolean drillStillUsable = FTechEquipment.drillDamageAfterMining(drill);
        if (!drillStillUsable) {
            setDrillForArm(stack, backpackArm, ItemStack.f_41583_);
        } else {
            setDrillForArm(stack, backpackArm, drill);
        }

        BackpackArmComponent armData = getArmData(backpackArm, stack);
        // The arm retracts with a copy of the drill, so its held stack is separate from the one in
        // the drill slot.
        ItemStack retractingHoldingStack = drillStillUsable ? drill.m_41777_() : ItemStack.f_41583_;
        // The action type and state are kept, so the arm still counts as a mining arm (for
        // disableBuildOperationArms) while it retracts, and MiningAction.tick sees direction 0 and
        // leaves the retract to updateArmPosition.
        setArmData(backpackArm, stack, new BackpackArmComponent(armData.extendedPos(), armData.progress(), 0, retractingHoldingStack, armData.actionType(), armData.actionState()));

        // Removes only an instruction matching both the position and the block state that was
        // mined for; other instructions at that position stay.
        buildInstructions.removeIf(x -> FTechEquipment.blockPosesEqual(x.blockPos(), blockPos) && x.targetBlockState().equals(buildInstruction));
    }

    /**
     * Returns the target state of the first instruction at pos, or empty. Stale instructions are
     * removed from the given list, which the caller must persist; a stack without the instruction
     * key yields empty whatever list is passed.
     */
    public static Optional<BlockState> getBuildTargetBlockState(ItemStack itemStack, Level level, BlockPos pos, List<BackpackBuildInstructionComponent> buildInstructions) {
        CompoundTag nbt = itemStack.m_41783_();
        if (nbt != null && nbt.m_128441_(FTechEquipment.NBT_KEY_BUILD_INSTRUCTIONS)) {
            BlockState currentBlockState = level.m_8055_(pos);
            for (BackpackBuildInstructionComponent buildInstruction : buildInstructions) {
                if (FTechEquipment.blockPosesEqual(buildInstruction.blockPos(), pos)) {
                    // Break instruction
                    boolean breakInstruction = buildInstruction.targetBlockState().m_60713_(Blocks.f_50454_);
                    if (breakInstruction) {
                        // When m_60795_ holds for the current state, there is nothing to break, so
                        // every instruction at this position is dropped.
                        if (currentBlockState.m_60795_()) {
                            // Nothing to break here, remove the instruction
                            buildInstructions.removeIf(x -> FTechEquipment.blockPosesEqual(x.blockPos(), pos));
                            return Optional.empty();
                        }
                    } else {
                        // Build instruction.
                        if (!currentBlockState.m_60795_() && !currentBlockState.m_247087_()) {
                            // Already built this or something is in the way, remove the instruction
                            buildInstructions.removeIf(x -> FTechEquipment.blockPosesEqual(x.blockPos(), pos));
                            return Optional.empty();
                        }
                    }

                    return Optional.of(buildInstruction.targetBlockState());
                }
            }
            return Optional.empty();
        } else {
            return Optional.empty();
        }
    }

    /**
     * Moves progress by a speed that grows with queued work, and when a retract completes it
     * stores the held item and resets the arm to idle.
     */
    private static void updateArmPosition(BackpackArm backpackArm, ItemStack stack, Level level, LivingEntity entity, int buildInstructionsCount, BackpackArmComponent[] armDataCache) {
        BackpackArmComponent armData = armDataCache[backpackArm.ordinal()];
        // Fully idle arms are skipped, and so is an arm that some other step has just reset to 0.
        if (armData.progress() <= 0.01F && armData.direction() == 0) {
            return;
        }

        // Speed is 0.1 + 0.005 per instruction, bounded to 0.01 to 0.2: no tasks gives 0.1, 20
        // tasks give 0.2, and 40 tasks would give 0.3 but stay at 0.2.
        float speed = 0.1f + buildInstructionsCount * 0.005f;
        speed = Mth.m_14036_(speed, 0.01f, 0.2f);

        float newProgress;
        // direction 2 holds the arm in place
        if (armData.direction() == 2) {
            return;
        } else if (armData.direction() == 1) {
            // Extension stops at 1.0; the arm then stays there until its action changes the
            // direction.
            newProgress = Mth.m_14036_(armData.progress() + speed, 0.001f, 1.0f);
        } else {
            newProgress = armData.progress() - speed;
            // A retract completes once progress would reach 0.01 or below, which is the same
            // threshold the idle checks use.
            if (newProgress <= 0.01f) {
                // Store held items; drills and weapons stay on the arm unless it was a pickup
                boolean isPickupAction = armData.actionType() != null && armData.actionType().m_135815_().equals("pickup");
                boolean isDrill = FTechEquipment.isRoboticDrill(armData.holdingStack());
                boolean isWeapon = BackpackWeaponSlotsComponent.isValidWeapon(armData.holdingStack());
                // Non-empty items other than Items.f_42263_ are stored, but drills and weapons
                // only when the action was a pickup, so equipment returning from mining or attack
                // stays on the arm.
                boolean shouldStore = !armData.holdingStack().m_41619_() && !armData.holdingStack().m_150930_(Items.f_42263_) &&
                                     (isPickupAction || (!isDrill && !isWeapon));
                
                if (shouldStore) {
                    int remainder = storeItemStack(armData.holdingStack(), stack);

                    // Overflow is spawned at the wearer's position raised by 1.0, not at the arm's
                    // target.
                    if (remainder > 0) {
                        ItemStack toDrop = armData.holdingStack().m_41777_();
                        toDrop.m_41764_(remainder);

                        ItemEntity itemEntity = new ItemEntity(level, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), toDrop);

                        level.m_7967_(itemEntity);
                    }
                }

                ItemStack holdingAfterRetract;
                // After a pickup the arm always ends empty-handed, even if it carried a drill or
                // weapon.
                if (isPickupAction) {
                    holdingAfterRetract = ItemStack.f_41583_;
                } else {
                    // Preserve held drill/weapon on retract; clear other items.
                    boolean keepHolding = isDrill || isWeapon;
                    holdingAfterRetract = keepHolding ? armData.holdingStack() : ItemStack.f_41583_;
                }

                // Clears the action type and state and sets progress to 0, so the next
                // updateArmInstructions call treats the arm as idle.
                BackpackArmComponent retractedData = armData.withProgress(0.0f).withDirection(0).withHolding(holdingAfterRetract).withActionType(null).withActionState(new CompoundTag());
                setArmData(backpackArm, stack, retractedData);
                armDataCache[backpackArm.ordinal()] = retractedData;
                return;
            }
        }

        // Otherwise only progress changes; direction, target, held stack and action stay as they
        // were.
        BackpackArmComponent updatedData = armData.withProgress(newProgress);
        setArmData(backpackArm, stack, updatedData);
        armDataCache[backpackArm.ordinal()] = updatedData;
    }

    // Cache for performance
    private static final Map<String, double[]> closestBlockDistanceCache = new HashMap<>();
    /**
     * Holds the smoothed distance, which moves a fraction of the way toward the raw value on each
     * call.
     */
    private static final Map<String, Double> smoothedClosestBlockDistance = new HashMap<>();
    /**
     * Smoothed 5.0 with raw 2.0 becomes 5.0 + (2.0 − 5.0) × 0.15 = 4.55.
     */
    private static final double BLOCK_DISTANCE_SMOOTH_FACTOR = 0.15;

    // Balance for how quickly arm path direction changes to aim to next move direction
    // Higher value means longer smoothing.
    // Confined spaces and short reaches use a lower balance

    private static final double OPEN_SPACE_BALANCE = 0.96f;
    private static final double CONFINED_SPACE_BALANCE = 0.93f;
    /**
     * At or below 2.0 blocks to the nearest solid block the confined balance applies in full.
     */
    private static final double CONFINED_THRESHOLD = 2.0; // Below this = very confined
    /**
     * At or above 5.0 the open balance applies in full; between the two it is interpolated.
     */
    private static final double OPEN_THRESHOLD = 5.0; // Above this = open space
    /**
     * Reaches shorter than 3.0 blocks pull the balance back toward the confined value.
     */
    private static final double ARM_REACH_CLOSE_THRESHOLD = 3.0; // If arm extends less than this, reduce smoothing

    /**
     * Smoothing advances on every call, not once per tick, so each path computation moves the
     * smoothed value again.
     */
    private static double getClosestBlockDistance(LivingEntity player) {
        String key = player.m_20148_().toString();
        double targetDistance = getRawClosestBlockDistance(player);

        Double currentSmoothed = smoothedClosestBlockDistance.get(key);
        // The first reading for an entity is returned unsmoothed and becomes the starting value.
        if (currentSmoothed == null) {
            smoothedClosestBlockDistance.put(key, targetDistance);
            return targetDistance;
        }

        // Smoothly interpolate towards target
        double newSmoothed = currentSmoothed + (targetDistance - currentSmoothed) * BLOCK_DISTANCE_SMOOTH_FACTOR;
        smoothedClosestBlockDistance.put(key, newSmoothed);
        return newSmoothed;
    }

    private static double getRawClosestBlockDistance(LivingEntity player) {
        String key = player.m_20148_().toString();
        long currentTime = player.m_9236_().m_46467_();

        double[] cached = closestBlockDistanceCache.get(key);
        // The game time is stored in a double slot and compared with the long, so repeated calls
        // within one game tick reuse one scan.
        if (cached != null && cached[1] == currentTime) {
            return cached[0];
        }

        Level level = player.m_9236_();
        Vec3 waistPos = player.m_20182_().m_82520_(0, player.m_20206_() * 0.5, 0);
        double closestDistance = Double.MAX_VALUE;

        int radius = 4;
        BlockPos waistBlockPos = BlockPos.m_274446_(waistPos);

        // Scans a 9 × 9 column from the waist block up to 4 blocks above it, 405 positions, never
        // below the waist.
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                for (int y = 0; y <= radius; y++) {
                    BlockPos checkPos = waistBlockPos.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(checkPos);

                    // A position counts when m_60795_ is false and its m_60812_ shape is not
                    // m_83281_; distance is measured from the waist to Vec3.m_82512_ of the
                    // position.
                    if (!state.m_60795_() && !state.m_60812_(level, checkPos).m_83281_()) {
                        double dist = waistPos.m_82554_(Vec3.m_82512_(checkPos));
                        if (dist < closestDistance) {
                            closestDistance = dist;
                        }
                    }
                }
            }
        }

        // With nothing found the distance becomes 5.0, which equals OPEN_THRESHOLD, so the path
        // gets the full open-space balance.
        if (closestDistance == Double.MAX_VALUE) {
            closestDistance = radius + 1.0;
        }

        closestBlockDistanceCache.put(key, new double[] { closestDistance, currentTime });
        return closestDistance;
    }

    public static List<BackpackArmPath> getPartialArmPath(LivingEntity player, BackpackArm arm, Vec3 extendedPos, float tickDelta, float progress) {
        // At 0.01 or below there is no visible arm at all.
        if (progress <= 0.01f) {
            return new ArrayList<>();
        }

        List<BackpackArmPath> fullArmPath = getArmPath(player, arm, extendedPos, tickDelta);

        if (progress >= 0.99f) {
            return fullArmPath;
        }

        // Picks a point part way along the full path: 50 points at progress 0.5 give index 25, and
        // the path is rebuilt toward that point, so it curves on its own rather than being a
        // cut-off copy.
        int index = Math.min(Math.round(progress * fullArmPath.size()), fullArmPath.size() - 1);
        Vec3 targetPos = fullArmPath.get(index).pos();

        return getArmPath(player, arm, targetPos, tickDelta);
    }

    /**
     * Starts at the arm's base point and takes fixed-length steps, each blended from the previous
     * step toward the target, recording every point with its step until one lands within 0.2 of
     * the target.
     */
    public static List<BackpackArmPath> getArmPath(LivingEntity player, BackpackArm arm, Vec3 extendedPos, float tickDelta) {
        List<BackpackArmPath> backpackArmPath = new ArrayList<>();
        Vec3 startPos = getBackpackArmStartPos(player, tickDelta, arm);

        // Get the player's body yaw for rotating curve directions
        float bodyYaw = getBodyYawForPlayer(player, tickDelta);

        // Taken once per path, so every segment of a path uses the same balance inputs.
        double closestBlockDist = getClosestBlockDistance(player);
        double armReachDist = startPos.m_82554_(extendedPos);

        Vec3 currentPos = startPos;
        Vec3 previousDelta = new Vec3(0, ARM_STEP, 0);

        // Tilt each arm's initial direction outwards so the arms fan out
        if (arm == BackpackArm.TOP_LEFT) {
            // Left arms get positive angles of 20, 40, 60 and 80 degrees and right arms the
            // mirrored negative ones, passed to m_82535_ before the body-yaw turn by m_82524_.
            previousDelta = previousDelta.m_82535_((float) Math.toRadians(40));
        }  else if (arm == BackpackArm.TOP_LEFT_UPPER) { 
            previousDelta = previousDelta.m_82535_((float) Math.toRadians(20));
        } else if (arm == BackpackArm.TOP_LEFT_LOWER) {
            previousDelta = previousDelta.m_82535_((float) Math.toRadians(60));
        } else if (arm == BackpackArm.LEFT) {
            previousDelta = previousDelta.m_82535_((float) Math.toRadians(80));
        } else if (arm == BackpackArm.TOP_RIGHT) {
            previousDelta = previousDelta.m_82535_((float) Math.toRadians(-40));
        }  else if (arm == BackpackArm.TOP_RIGHT_UPPER) { 
            previousDelta = previousDelta.m_82535_((float) Math.toRadians(-20));
        } else if (arm == BackpackArm.TOP_RIGHT_LOWER) {
            previousDelta = previousDelta.m_82535_((float) Math.toRadians(-60));
        } else if (arm == BackpackArm.RIGHT) {
            previousDelta = previousDelta.m_82535_((float) Math.toRadians(-80));
        }

        previousDelta = previousDelta.m_82524_((float) Math.toRadians(-bodyYaw));

        // The 1000-step cap ends the loop even if the target is never reached.
        for (int i = 0; i < 1000; i++) {
            Vec3 delta = new Vec3(0, ARM_STEP, 0);
            // For the first 11 steps the target direction is straight up, so arms rise off the
            // back before turning toward the target.
            if (i > 10) {
                delta = extendedPos.m_82546_(currentPos).m_82541_().m_82490_(ARM_STEP);
            }

            // Both inputs have length ARM_STEP and the blend weights sum to 1, so each step is at
            // most 0.06 long.
            delta = getDeltaTowardsDirection(previousDelta, delta, closestBlockDist, armReachDist);

            currentPos = currentPos.m_82549_(delta);

            previousDelta = delta;

            backpackArmPath.add(new BackpackArmPath(currentPos, delta));
            // Steps are at most 0.06 long, so the last point lands within 0.2 of the target rather
            // than exactly on it.
            if (currentPos.m_82554_(extendedPos) <= 0.2f) {
                break;
            }
        }
        return backpackArmPath;
    }

    private static Vec3 getDeltaTowardsDirection(Vec3 previousDelta, Vec3 targetDelta, double closestBlockDistance, double armReachDistance) {
        // 0 = very confined, 1 = open space, clamped to [0, 1]
        double t = (closestBlockDistance - CONFINED_THRESHOLD) / (OPEN_THRESHOLD - CONFINED_THRESHOLD);
        // A closest distance of 3.5 gives t = (3.5 − 2) / 3 = 0.5 and a balance of 0.93 + 0.5 ×
        // 0.03 = 0.945.
        t = Math.max(0.0, Math.min(1.0, t));
        double balance = CONFINED_SPACE_BALANCE + t * (OPEN_SPACE_BALANCE - CONFINED_SPACE_BALANCE);

        // Reduce smoothing if arm has nearly approached to target (even if blocks very close)
        if (armReachDistance < ARM_REACH_CLOSE_THRESHOLD) {
            // A reach of 1.5 gives factor 0.5, so the 0.945 above becomes 0.93 + 0.5 × 0.015 =
            // 0.9375; reaches of 3 or more keep the space-based value.
            double reachFactor = armReachDistance / ARM_REACH_CLOSE_THRESHOLD;
            balance = CONFINED_SPACE_BALANCE + reachFactor * (balance - CONFINED_SPACE_BALANCE);
        }

        // The result is not renormalized, so a sharp turn shortens the step as well as turning it.
        return new Vec3(
            previousDelta.f_82479_ * balance + targetDelta.f_82479_ * (1 - balance),
            previousDelta.f_82480_ * balance + targetDelta.f_82480_ * (1 - balance),
            previousDelta.f_82481_ * balance + targetDelta.f_82481_ * (1 - balance)
        );
    }

    private static Vec3 getBackpackArmStartPos(LivingEntity player, float tickDelta, BackpackArm arm) {
        Quaternionf bodyRot = new Quaternionf();
        bodyRot = bodyRot.mul(Axis.f_252436_.m_252977_(-getBodyYawForPlayer(player, tickDelta)));

        float sidewaysAmt = 0.0f;
        // The four left-group arms share one base offset of +0.25 and all others share −0.25, so
        // arms on one side differ only in their initial tilt.
        if (arm == BackpackArm.TOP_LEFT || arm == BackpackArm.TOP_LEFT_UPPER || arm == BackpackArm.TOP_LEFT_LOWER || arm == BackpackArm.LEFT) {
            sidewaysAmt = 0.25f;
        } else {
            sidewaysAmt = -0.25f;
        }

        Optional<FirstPersonCameraData> firstPersonCameraData = Services.PLATFORM.getFirstPersonCameraData(player);
        // Camera data from the platform service takes priority over every pose below.
        if (firstPersonCameraData.isPresent()) {
            return getFirstPersonCameraAnchoredArmStartPos(player, tickDelta, sidewaysAmt, firstPersonCameraData.get());
        }

        float firstPersonBackOffset = Services.PLATFORM.getFirstPersonBackOffset(player);

        if (player.m_21255_()) { // gliding
            float pitch = Mth.m_14179_(tickDelta, player.f_19860_, player.m_146909_());

            float ticksFlying = player.m_21256_() + tickDelta;
            // The tilt ramps with the square of flight time: 5 ticks give 25 / 100 = 0.25 of 90
            // degrees plus pitch, and from 10 ticks on the full tilt applies.
            float ramp = Mth.m_14036_(ticksFlying * ticksFlying / 100.0F, 0.0F, 1.0F);
            float bodyTilt = ramp * (90.0F + pitch);
            bodyRot = bodyRot.mul(Axis.f_252529_.m_252977_(bodyTilt));

            return getInDirection(
                getPosForPlayer(player, tickDelta),
                bodyRot,
                new Vector3f(sidewaysAmt, 1.2f, -0.25f + firstPersonBackOffset)
            );
        } else if (player.m_6069_() || player.m_20143_()) { // swimming or climbing
            float pitch = Mth.m_14179_(tickDelta, player.f_19860_, player.m_146909_());
            float bodyTilt = 90.0F + pitch;
            bodyRot = bodyRot.mul(Axis.f_252529_.m_252977_(bodyTilt));
            return getInDirection(
                getPosForPlayer(player, tickDelta).m_82520_(0, 0.3f, 0),
                bodyRot,
                new Vector3f(sidewaysAmt, 0.0f, -0.25f + firstPersonBackOffset)
            );
        } else if (player.m_6047_()) { // sneaking
            // Backpack placed lower when player is sneaking
            bodyRot = bodyRot.mul(Axis.f_252529_.m_252977_(25.0f));
            return getInDirection(
                getPosForPlayer(player, tickDelta).m_82520_(0, 0.8f, 0),
                bodyRot,
                new Vector3f(sidewaysAmt, 0.0f, -0.35f + firstPersonBackOffset)
            );
        } else {
            // Standing pose: base 1.2 above the feet and 0.25 toward the back, plus the platform's
            // first-person back offset.
            return getInDirection(
                getPosForPlayer(player, tickDelta).m_82520_(0, 1.2f, 0),
                bodyRot,
                new Vector3f(sidewaysAmt, 0.0f, -0.25f + firstPersonBackOffset)
            );
        }
    }

    /**
     * Builds the base from the camera's axes: the sideways amount is negated along right, so +0.25
     * left arms move 0.25 against the right vector, then 0.1 down and 0.45 back.
     */
    private static Vec3 getFirstPersonCameraAnchoredArmStartPos(LivingEntity player, float tickDelta, float sidewaysAmt, FirstPersonCameraData cameraData) {
        Vec3 forward = cameraData.forward().m_82541_();
        Vec3 up = cameraData.up().m_82541_();
        Vec3 right = cameraData.right().m_82541_();
        Vec3 basePosition = getPosForPlayer(player, tickDelta).m_82520_(0, 1.2f, 0);

        return basePosition
            .m_82549_(right.m_82490_(-sidewaysAmt))
            .m_82549_(up.m_82490_(-0.1f))
            .m_82549_(forward.m_82490_(-0.45f));
    }

    private static Vec3 getInDirection(Vec3 currentPosition, Quaternionf currentRotation, Vector3f currentDirection) {
        // JOML rotate changes the vector it is called on, which is why every caller passes a newly
        // built Vector3f.
        currentDirection = currentDirection.rotate(currentRotation);
        Vec3 currentDirectionVec = new Vec3(currentDirection.x, currentDirection.y, currentDirection.z);
        return currentPosition.m_82549_(currentDirectionVec);
    }

    private static float getBodyYawForPlayer(LivingEntity player, float tickDelta) {
        // At a tick delta of exactly 1.0 the current yaw is returned with no interpolation.
        if (tickDelta == 1.0f) {
            return player.f_20883_;
        }
        return Mth.m_14179_(tickDelta, player.f_20884_, player.f_20883_);
    }

    private static Vec3 getPosForPlayer(LivingEntity player, float tickDelta) {
        // At exactly 1.0 the current position is used; otherwise each axis is interpolated from
        // the previous position.
        if (tickDelta == 1.0f) {
            return player.m_20182_();
        } else {
            return new Vec3(
                Mth.m_14139_(tickDelta, player.f_19854_, player.m_20185_()),
                Mth.m_14139_(tickDelta, player.f_19855_, player.m_20186_()),
                Mth.m_14139_(tickDelta, player.f_19856_, player.m_20189_())
            );
        }
    }

    /**
     * Returns null for an empty path; on a tie the earlier point is kept, since only a strictly
     * shorter distance replaces it.
     */
    public static BackpackArmPath getClosestPointOnArmPath(List<BackpackArmPath> armPath, Vec3 point) {
        BackpackArmPath closestPoint = null;
        double closestDistance = Double.MAX_VALUE;
        for (BackpackArmPath path : armPath) {
            double distance = path.pos().m_82554_(point);
            if (distance < closestDistance) {
                closestPoint = path;
                closestDistance = distance;
            }
        }
        return closestPoint;
    }

    public static boolean lineOfSightToBlock(BlockPos pos, LivingEntity player) {
        // Casts toward pos.m_252807_ and passes only when the first block hit is pos itself, so
        // any other block in the way fails.
        BlockHitResult hitRes = player.m_9236_().m_45547_(new ClipContext(player.m_146892_(), pos.m_252807_(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        return FTechEquipment.blockPosesEqual(hitRes.m_82425_(), pos);
    }

    private static Direction getVerticalFacing(LivingEntity player) {
        float pitch = player.m_146909_();
        
        // Pitch below −45 maps to UP and above 45 to DOWN; anything between uses the entity's
        // m_6350_ facing.
        if (pitch < -45) {
            return Direction.UP;
        } else if (pitch > 45) {
            return Direction.DOWN;
        }
        
        return player.m_6350_();
    }

    /**
     * Expands one position into a rectangle of (left + right + 1) × (down + up + 1) positions on a
     * plane chosen from the player's facing, with the starting position always included.
     */
    public static List<BlockPos> getReplicateBlocks(BlockPos startingPos, LivingEntity player) {
        ItemStack backpack = FTechEquipment.getBackpackOnPlayer(player);
        // Returns empty without the upgrade; getReplicateParams then looks the backpack up again
        // and applies the same gating.
        if (backpack == null || !hasUpgrade(backpack, FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get())) {
            return new ArrayList<>();
        }
        
        BackpackBuildInstructionsReplicateParamsComponent replicateParams = getReplicateParams(player);
        if (!replicateParams.enabled()) {
            return new ArrayList<>();
        }

        Direction verticalFacing = getVerticalFacing(player);
        Direction upDirection;
        
        if (verticalFacing == Direction.UP) {
            // Looking up - "up" of the plane points back towards the player
            if (player.m_6350_() == Direction.NORTH) {
                upDirection = Direction.SOUTH;
            } else if (player.m_6350_() == Direction.SOUTH) {
                upDirection = Direction.NORTH;
            } else if (player.m_6350_() == Direction.EAST) {
                upDirection = Direction.WEST;
            } else {
                upDirection = Direction.EAST;
            }
        } else if (verticalFacing == Direction.DOWN) {
            // Looking down - "up" of the plane points the way the player faces
            if (player.m_6350_() == Direction.NORTH) {
                upDirection = Direction.NORTH;
            } else if (player.m_6350_() == Direction.SOUTH) {
                upDirection = Direction.SOUTH;
            } else if (player.m_6350_() == Direction.EAST) {
                upDirection = Direction.EAST;
            } else {
                upDirection = Direction.WEST;
            }
        } else {
            // Normal horizontal facing - extend up
            upDirection = Direction.UP;
        }
        
        Direction rightDirection;
        // Right is 90 degrees clockwise from the facing: north gives east, south west, east south,
        // and any other value north.
        if (player.m_6350_() == Direction.NORTH) {
            rightDirection = Direction.EAST;
        } else if (player.m_6350_() == Direction.SOUTH) {
            rightDirection = Direction.WEST;
        } else if (player.m_6350_() == Direction.EAST) {
            rightDirection = Direction.SOUTH;
        } else {
            rightDirection = Direction.NORTH;
        }

        List<BlockPos> replicateBlocks = new ArrayList<>();
        // The outer loop runs left to right and the inner one down to up: left 1, right 1, down 2,
        // up 0 gives 3 × 3 = 9 positions.
        for (int leftRightAmt = -replicateParams.extendLeft(); leftRightAmt <= replicateParams.extendRight(); leftRightAmt++) {
            for (int upDownAmt = -replicateParams.extendDown(); upDownAmt <= replicateParams.extendUp(); upDownAmt++) {
                replicateBlocks.add(
                    startingPos.m_5484_(rightDirection, leftRightAmt).m_5484_(upDirection, upDownAmt)
                );
            }
        }
        return replicateBlocks;
    }
}
