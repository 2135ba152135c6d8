/*
 * Tests the backpack item's stored data against the loaded mod, in a new level with one joined
 * player built before each test. The tests cover equipping into the chest slot, capacity and the
 * storage upgrade that raises it, tooltip contents, clamping of the replicate parameters by
 * upgrades, and a save-and-reload round trip of every kind of backpack data. They also cover the
 * robotic drill's helpers for breaking time and wear.
 */
package uk.co.pelnonia.ftech_equipment.backpack;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.StandInHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.build_instructions_client.BackpackBuildInstructionsReplicateParamsComponent;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackTooltip;

class BackpackDataTest {
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeEach
    void setUp() {
        // Loads the mod through its Forge entry class, so that the registries the tests read are
        // filled before each test.
        StandInHost.loadMod(uk.co.pelnonia.ftech_equipment.forge.FTechEquipmentForge.class);
        level = StandInHost.newLevel();
        player = StandInHost.join(level, new Vec3(0, 64, 0));
    }

    /**
     * Each call returns a new stack, so no two tests or steps share backpack data by accident.
     */
    private static ItemStack backpack() {
        return new ItemStack(FTechEquipment.BACKPACK_ITEM.get());
    }

    /**
     * Puts the stack into the slot the main hand reads, then runs the backpack item's use with the
     * main hand, just as a right click would.
     */
    private void holdAndUse(ItemStack stack) {
        player.m_150109_().m_6836_(player.m_150109_().f_35977_, stack);
        FTechEquipment.BACKPACK_ITEM.get().m_7203_(level, player, InteractionHand.MAIN_HAND);
    }

    @Test
    void usingTheBackpackWearsItOnlyIntoAnEmptyChestSlot() {
        // The first use moves the single backpack onto the player and leaves the main hand empty.
        holdAndUse(backpack());
        ItemStack worn = FTechEquipment.getBackpackOnPlayer(player);
        assertNotNull(worn);
        assertTrue(player.m_21120_(InteractionHand.MAIN_HAND).m_41619_());

        ItemStack second = backpack();
        // The chest slot is already taken, so the second use must not equip. assertSame checks
        // that the worn stack is still the same object, and the second stack keeps its item.
        holdAndUse(second);
        assertSame(worn, player.m_6844_(EquipmentSlot.CHEST));
        assertFalse(second.m_41619_());
    }

    @Test
    void storingStopsAtCapacityAndAStorageUpgradeRaisesIt() {
        ItemStack bp = backpack();
        // Worked capacity: storing 990 leaves 0 over. Adding 64 more fits only 10, and 54 come
        // back, so the base capacity is 1000.
        assertEquals(0, BackpackItem.storeItemStack(new ItemStack(Items.f_42263_, 990), bp));
        assertEquals(54, BackpackItem.storeItemStack(new ItemStack(Items.f_42263_, 64), bp));

        // With a storage upgrade in slot 4, the 64 that were rejected before now fit, giving 1064
        // in total.
        BackpackItem.setUpgradeSlot(bp, 4, new ItemStack(FTechEquipment.STORAGE_UPGRADE_1_ITEM.get()));
        assertEquals(0, BackpackItem.storeItemStack(new ItemStack(Items.f_42263_, 64), bp));
        assertEquals(1064, BackpackItem.getCurrentItemCount(bp));
        // Asking for 2000 returns only the 1064 actually held.
        assertEquals(1064, BackpackItem.retrieveItemStack(new ItemStack(Items.f_42263_, 2000), bp).m_41613_());
    }

    @Test
    void tooltipShowsUpgradesFullnessAndBar() {
        ItemStack bp = backpack();
        BackpackItem.setUpgradeSlot(bp, 2, new ItemStack(FTechEquipment.RANGE_UPGRADE_ITEM.get()));
        BackpackItem.storeItemStack(new ItemStack(Items.f_42263_, 500), bp);

        BackpackTooltip tooltip = (BackpackTooltip) FTechEquipment.BACKPACK_ITEM.get().m_142422_(bp).orElseThrow();
        // The tooltip data lists all 9 upgrade slots by index, empty ones included, so the range
        // upgrade is found at index 2.
        assertEquals(9, tooltip.upgrades().size());
        assertTrue(tooltip.upgrades().get(2).m_150930_(FTechEquipment.RANGE_UPGRADE_ITEM.get()));

        List<Component> lines = new ArrayList<>();
        FTechEquipment.BACKPACK_ITEM.get().m_7373_(bp, level, lines, null);
        // The first tooltip line's arguments are the stored count and the capacity: 500 of the
        // base 1000.
        assertArrayEquals(new Object[] {500, 1000}, ((MutableComponent) lines.get(0)).getArgs());
        // At 500 of 1000 stored, the item reports a bar value of 6.
        assertEquals(6, FTechEquipment.BACKPACK_ITEM.get().m_142158_(bp));
    }

    @Test
    void replicateParamsAreClampedToTheRangeThatRangeUpgradesRaise() {
        ItemStack bp = backpack();
        // getReplicateParams reads the backpack from the player, so the backpack is worn first,
        // and the changes below go to the worn stack.
        holdAndUse(bp);
        ItemStack worn = FTechEquipment.getBackpackOnPlayer(player);
        BackpackItem.setUpgradeSlot(worn, 0, new ItemStack(FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get()));
        BackpackItem.setReplicateParams(worn, new BackpackBuildInstructionsReplicateParamsComponent(true, 5, 0, 3, 1));
        // With only the block operations upgrade, the stored values 5 and 3 are both clamped to 1.
        // The 0 and the trailing 1 pass through unchanged.
        assertEquals(new BackpackBuildInstructionsReplicateParamsComponent(true, 1, 0, 1, 1), BackpackItem.getReplicateParams(player));

        BackpackItem.setUpgradeSlot(worn, 1, new ItemStack(FTechEquipment.RANGE_UPGRADE_ITEM.get()));
        BackpackItem.setUpgradeSlot(worn, 2, new ItemStack(FTechEquipment.RANGE_UPGRADE_ITEM.get()));
        // Two range upgrades raise that limit from 1 to 3. The stored 5 becomes 3, and the stored
        // 3 now passes unchanged.
        assertEquals(new BackpackBuildInstructionsReplicateParamsComponent(true, 3, 0, 3, 1), BackpackItem.getReplicateParams(player));
    }

    @Test
    void aSavedAndReloadedStackKeepsItsData() {
        ItemStack bp = backpack();
        ItemStack drill = new ItemStack(FTechEquipment.ROBOTIC_DRILL_ITEM.get());
        BackpackItem.storeItemStack(new ItemStack(Items.f_42263_, 7), bp);
        BackpackItem.setUpgradeSlot(bp, 8, new ItemStack(FTechEquipment.QUEUE_UPGRADE_ITEM.get()));
        BackpackItem.setDrillForArm(bp, BackpackArm.RIGHT, drill);
        BackpackItem.setWeaponForArm(bp, BackpackArm.LEFT, new ItemStack(Items.f_42388_));
        BackpackItem.setAttackEnabled(bp, false);
        BackpackItem.setItemPickupFilter(bp, new BackpackItemPickupFilterComponent(
                BackpackItemPickupFilterComponent.FilterMode.WHITELIST, List.of(Items.f_42263_)));
        BackpackItem.setAttackTargetFilter(bp, new BackpackAttackTargetFilterComponent(
                BackpackAttackTargetFilterComponent.FilterMode.BLACKLIST, List.of("minecraft:zombie")));
        BackpackItem.setArmData(BackpackArm.TOP_RIGHT, bp, BackpackArmComponent.getDefault()
                .withProgress(0.5f).withDirection(2).withHolding(drill).withActionType(FTechEquipment.id("mining")));
        BlockState air = Blocks.f_50016_.m_49966_();
        BackpackItem.addBuildInstructions(bp, List.of(new BackpackBuildInstructionComponent(air, new BlockPos(1, 2, 3))));

        // Writes the stack into a new compound tag and builds a new stack from it. Every check
        // below reads only what survived that round trip.
        ItemStack back = ItemStack.m_41712_(bp.m_41739_(new net.minecraft.nbt.CompoundTag()));

        assertEquals(7, BackpackItem.getCurrentItemCount(back));
        assertTrue(BackpackItem.hasUpgrade(back, FTechEquipment.QUEUE_UPGRADE_ITEM.get()));
        assertTrue(BackpackItem.getDrillForArm(back, BackpackArm.RIGHT).m_150930_(FTechEquipment.ROBOTIC_DRILL_ITEM.get()));
        // An arm that never got a drill comes back with an empty drill slot, not a missing one.
        assertTrue(BackpackItem.getDrillForArm(back, BackpackArm.LEFT).m_41619_());
        assertTrue(BackpackItem.hasAnyWeapons(back));
        assertFalse(BackpackItem.isAttackEnabled(back));

        BackpackItemPickupFilterComponent pickup = BackpackItem.getItemPickupFilter(back);
        assertTrue(pickup.allows(new ItemStack(Items.f_42263_)));
        assertFalse(pickup.allows(new ItemStack(Items.f_42388_)));
        BackpackAttackTargetFilterComponent attack = BackpackItem.getAttackTargetFilter(back);
        // The blacklist names the zombie entity id, so it rejects a zombie and admits any other
        // entity, here the player.
        assertFalse(attack.allows(EntityType.f_20501_.m_20615_(level)));
        assertTrue(attack.allows(player));

        BackpackArmComponent arm = BackpackItem.getArmData(BackpackArm.TOP_RIGHT, back);
        assertEquals(0.5f, arm.progress());
        assertEquals(2, arm.direction());
        assertEquals(FTechEquipment.id("mining"), arm.actionType());
        assertTrue(arm.holdingStack().m_150930_(FTechEquipment.ROBOTIC_DRILL_ITEM.get()));
        // Arms without saved data fall back to a null action type.
        assertNull(BackpackItem.getArmData(BackpackArm.LEFT, back).actionType());
        assertEquals(new BlockPos(1, 2, 3), BackpackItem.getBuildInstructions(back).get(0).blockPos());
    }

    @Test
    void drillHelpersTimeAndWearTheRoboticDrill() {
        ItemStack drill = new ItemStack(FTechEquipment.ROBOTIC_DRILL_ITEM.get());
        BlockState air = Blocks.f_50016_.m_49966_();
        // A hardness of -1 yields -1. A hardness of 0 still takes at least one tick, and a harder
        // block takes more ticks than a softer one.
        assertEquals(-1, FTechEquipment.getDrillBreakingTicks(drill, air, -1f));
        assertTrue(FTechEquipment.getDrillBreakingTicks(drill, air, 0f) >= 1);
        assertTrue(FTechEquipment.getDrillBreakingTicks(drill, air, 3f) > FTechEquipment.getDrillBreakingTicks(drill, air, 1.5f));

        // After this setup, the first mining call returns true and the next returns false, so the
        // helper's result changes as the drill wears.
        drill.m_41721_(drill.m_41776_() - 2);
        assertTrue(FTechEquipment.drillDamageAfterMining(drill));
        assertFalse(FTechEquipment.drillDamageAfterMining(drill));
    }
}
