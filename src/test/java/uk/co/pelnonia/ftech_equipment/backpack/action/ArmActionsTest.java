/*
 * Runs the backpack arms end to end in a test host level. A player at a fixed spot looking south
 * wears a new backpack. Each test installs an upgrade, shapes the world around the player, sends
 * the same network requests the client would, and ticks the level. It then checks blocks, entity
 * health and position, velocity and the backpack's contents. The tests cover replicated block
 * placing, drilling after a structure void, attacking, filtered pickup, locomotion and grabbing.
 */
package uk.co.pelnonia.ftech_equipment.backpack.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.StandInHost;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItemPickupFilterComponent;
import uk.co.pelnonia.ftech_equipment.backpack.build_instructions_client.BackpackBuildInstructionsReplicateParamsComponent;
import uk.co.pelnonia.ftech_equipment.forge.FTechEquipmentForge;
import uk.co.pelnonia.ftech_equipment.networking.FTechEquipmentNetworking;

class ArmActionsTest {
    // Three blocks in front of a player at (0.5, 64, 0.5) looking south (+z).
    private static final BlockPos FRONT = new BlockPos(0, 64, 3);

    private ServerLevel level;
    private ServerPlayer player;
    /**
     * Tests change this stack directly and later read results from it, relying on the chest slot
     * holding this same object.
     */
    private ItemStack backpack;

    @BeforeAll
    static void load() {
        // The mod is loaded once for the class, while the level, player and backpack are rebuilt
        // before each test.
        StandInHost.loadMod(FTechEquipmentForge.class);
    }

    @BeforeEach
    void wear() {
        level = StandInHost.newLevel();
        player = StandInHost.join(level, new Vec3(0.5, 64, 0.5));
        backpack = new ItemStack(FTechEquipment.BACKPACK_ITEM.get());
        player.m_8061_(EquipmentSlot.CHEST, backpack);
    }

    private void tick(int times) {
        for (int i = 0; i < times; i++) {
            StandInHost.tick(level);
        }
    }

    /**
     * Installs the block operations upgrade and the replicate parameters (true, 1, 1, 1, 1) around
     * FRONT. It returns the replicated positions with FRONT itself left out, since the player
     * places that one by hand.
     */
    private List<BlockPos> copiesOfFront() {
        BackpackItem.setUpgradeSlot(backpack, 0, new ItemStack(FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get()));
        BackpackItem.setReplicateParams(backpack, new BackpackBuildInstructionsReplicateParamsComponent(true, 1, 1, 1, 1));
        return BackpackItem.getReplicateBlocks(FRONT, player).stream().filter(p -> !p.equals(FRONT)).toList();
    }

    private LivingEntity zombieAt(double x, double y, double z) {
        LivingEntity zombie = (LivingEntity) EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(x, y, z);
        level.m_7967_(zombie);
        return zombie;
    }

    @Test
    void placingOneBlockMakesTheArmsPlaceItsCopiesFromTheBackpack() {
        List<BlockPos> copies = copiesOfFront();
        // These parameters give exactly eight copies around the placed block.
        assertEquals(8, copies.size());
        // One item per copy, so a full build empties the backpack.
        BackpackItem.storeItemStack(new ItemStack(Blocks.f_50069_.m_5456_(), 8), backpack);

        StandInHost.placeBlock(player, FRONT, Blocks.f_50069_.m_49966_());
        // Placing the block queues build instructions. Two hundred ticks give the arms time to
        // place all eight copies, and the finished instructions are removed.
        tick(200);

        for (BlockPos pos : copies) {
            assertTrue(level.m_8055_(pos).m_60713_(Blocks.f_50069_), pos.m_123344_());
        }
        assertEquals(0, BackpackItem.getCurrentItemCount(backpack));
        assertTrue(BackpackItem.getBuildInstructions(backpack).isEmpty());
    }

    @Test
    void aStructureVoidHasItsCopiesBrokenIntoTheBackpackByDrills() {
        List<BlockPos> copies = copiesOfFront();
        for (BlockPos pos : copies) {
            // Fills every copy position with a block, so the drills have something to break.
            level.m_7731_(pos, Blocks.f_50493_.m_49966_(), 3);
        }
        for (BackpackArm arm : BackpackArm.values()) {
            // Every arm gets a drill, so the number of arms does not limit how many breaks run at
            // once.
            BackpackItem.setDrillForArm(backpack, arm, new ItemStack(FTechEquipment.ROBOTIC_DRILL_ITEM.get()));
        }

        StandInHost.placeBlock(player, FRONT, Blocks.f_50454_.m_49966_());
        tick(400);

        for (BlockPos pos : copies) {
            assertTrue(level.m_8055_(pos).m_60795_(), pos.m_123344_());
        }
        // Each of the eight broken blocks ends up in the backpack as one item.
        assertEquals(8, BackpackItem.getCurrentItemCount(backpack));
        assertTrue(BackpackItem.getBuildInstructions(backpack).isEmpty());
    }

    @Test
    void armsAttackWithTheirWeaponOnlyWhileAttackIsOnAndWithinReachAndSight() {
        BackpackItem.setUpgradeSlot(backpack, 0, new ItemStack(FTechEquipment.COMBAT_UPGRADE_ITEM.get()));
        BackpackItem.setWeaponForArm(backpack, BackpackArm.TOP_LEFT, new ItemStack(Items.f_42388_));
        LivingEntity zombie = zombieAt(0.5, 64, 3.5);
        // This zombie is 5 blocks off on both x and z, about 7.1 blocks away in a straight line,
        // which puts it out of reach.
        LivingEntity outOfReach = zombieAt(5.5, 64, 5.5);
        LivingEntity behindWall = zombieAt(-3.5, 64, 0.5);
        // A two-high wall at x = -2 stands between the player at x = 0.5 and the zombie at x =
        // -3.5, blocking line of sight.
        level.m_7731_(new BlockPos(-2, 64, 0), Blocks.f_50069_.m_49966_(), 3);
        level.m_7731_(new BlockPos(-2, 65, 0), Blocks.f_50069_.m_49966_(), 3);
        float health = zombie.m_21223_();
        float ownHealth = player.m_21223_();

        BackpackItem.setAttackEnabled(backpack, false);
        // With attack turned off, forty ticks pass and nothing takes damage, even though a weapon
        // and the combat upgrade are in place.
        tick(40);
        assertEquals(health, zombie.m_21223_());

        BackpackItem.setAttackEnabled(backpack, true);
        tick(40);
        assertTrue(zombie.m_21223_() < health);
        assertEquals(health, outOfReach.m_21223_());
        assertEquals(health, behindWall.m_21223_());
        assertEquals(ownHealth, player.m_21223_()); // the wearer is never a target
    }

    @Test
    void pickupTakesOnlyWhatTheFilterAdmitsIntoTheBackpack() {
        BackpackItem.setUpgradeSlot(backpack, 0, new ItemStack(FTechEquipment.ITEM_PICKUP_UPGRADE_ITEM.get()));
        Item dirt = Blocks.f_50493_.m_5456_();
        BackpackItem.setItemPickupFilter(backpack, new BackpackItemPickupFilterComponent(BackpackItemPickupFilterComponent.FilterMode.WHITELIST, List.of(dirt)));
        ItemEntity wanted = new ItemEntity(level, 0.5, 64, 2.5, new ItemStack(dirt, 5));
        // This item lies within range but is not on the whitelist, so it must stay in the world.
        ItemEntity unwanted = new ItemEntity(level, -1.5, 64, 2.5, new ItemStack(Blocks.f_50069_.m_5456_(), 3));
        level.m_7967_(wanted);
        level.m_7967_(unwanted);

        tick(60);

        assertFalse(wanted.m_6084_());
        assertTrue(unwanted.m_6084_());
        // Exactly the five whitelisted items went into the backpack; the three rejected ones were
        // not counted.
        assertEquals(5, BackpackItem.getCurrentItemCount(backpack));

        // A full backpack gives pickup no task: the item stays where it lies.
        BackpackItem.storeItemStack(new ItemStack(dirt, BackpackItem.BASE_CAPACITY - 5), backpack);
        ItemEntity noRoom = new ItemEntity(level, 0.5, 64, 2.5, new ItemStack(dirt, 3));
        level.m_7967_(noRoom);
        tick(60);
        assertTrue(noRoom.m_6084_());
    }

    @Test
    void anchoredArmsCarryTheWearerAlongTheSyncedVelocity() {
        BackpackItem.setUpgradeSlot(backpack, 0, new ItemStack(FTechEquipment.LOCOMOTION_UPGRADE_ITEM.get()));
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                // A 7 by 7 floor under the player, so the arms have ground to anchor on.
                level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        // Starts this field at a nonzero value, so the test can show that locomotion clears it to
        // 0.
        player.f_19789_ = 3;
        // Sends a velocity that sinks by 0.3 and moves forward by 0.1 along z.
        FTechEquipmentNetworking.sendVelocitySync(0, -0.3, 0.1);
        tick(20);

        // Keep-off-ground (on by default) stops the sinking part.
        assertEquals(new Vec3(0, 0, 0.1), player.m_20184_());
        assertEquals(0, player.f_19789_);

        BackpackItem.setLocomotionKeepOffGround(backpack, false);
        tick(1);
        // Once keep-off-ground is off, a single tick applies the full synced velocity, sinking
        // part included.
        assertEquals(new Vec3(0, -0.3, 0.1), player.m_20184_());
    }

    @Test
    void grabHoldsTheLookedAtEntityAtTheScrolledDistanceAndReleaseThrowsIt() {
        BackpackItem.setUpgradeSlot(backpack, 0, new ItemStack(FTechEquipment.ENTITY_MANIPULATION_UPGRADE_ITEM.get()));
        LivingEntity zombie = zombieAt(0.5, 64, 3.5);
        // A tap releases before an arm holds the zombie: it is not thrown.
        FTechEquipmentNetworking.sendEntityGrabRequest();
        tick(2);
        FTechEquipmentNetworking.sendEntityReleaseRequest(2);
        tick(20);
        assertEquals(new Vec3(0.5, 64, 3.5), zombie.m_20182_());

        FTechEquipmentNetworking.sendEntityGrabRequest();
        tick(20);
        // Held in front at eye height, as far as it was when grabbed.
        double distance = player.m_146892_().m_82554_(ArmAction.middle(zombie));
        assertEquals(player.m_146892_().f_82480_, ArmAction.middle(zombie).f_82480_, 1e-4);
        // holdPos with the grabbed distance must give the zombie's middle to within 1e-4, which
        // confirms where it is held.
        assertEquals(0, GrabAction.holdPos(player, (float) distance).m_82554_(ArmAction.middle(zombie)), 1e-4);

        // An adjustment of 2 moves the held entity 1 block farther from the eyes.
        FTechEquipmentNetworking.sendEntityHoldDistanceAdjust(2);
        tick(1);
        assertEquals(distance + 1, player.m_146892_().m_82554_(ArmAction.middle(zombie)), 1e-4);

        double heldZ = zombie.m_20189_();
        // Releasing while an arm holds the zombie throws it. After two ticks it must be more than
        // 1.5 blocks farther along z.
        FTechEquipmentNetworking.sendEntityReleaseRequest(10);
        tick(2);
        assertTrue(zombie.m_20189_() > heldZ + 1.5, "thrown along the look at 1 block a tick");
    }
}
