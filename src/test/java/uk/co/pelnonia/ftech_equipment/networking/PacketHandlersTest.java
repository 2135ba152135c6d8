/*
 * Calls the networking send methods and one handler directly, then checks the worn backpack, the
 * player's open menu and the carried stack. Static imports bring in both the BackpackItem
 * accessors and the FTechEquipmentNetworking senders, which is why calls such as
 * sendInventoryAction and getUpgradeSlot appear unqualified. The private helpers read state back:
 * the cursor stack, the total count of an item across backpack rows, and the first player slot
 * that holds an item. Each test starts from a fresh level with a backpack in the chest slot.
 */
package uk.co.pelnonia.ftech_equipment.networking;

import static org.junit.jupiter.api.Assertions.*;
import static uk.co.pelnonia.ftech_equipment.backpack.BackpackItem.*;
import static uk.co.pelnonia.ftech_equipment.networking.FTechEquipmentNetworking.*;

import java.util.List;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.StandInHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackAttackTargetFilterComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItemPickupFilterComponent;
import uk.co.pelnonia.ftech_equipment.backpack.build_instructions_client.BackpackBuildInstructionsReplicateParamsComponent;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.AttackTargetFilterMenu;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackInventoryMenu;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.ItemPickupFilterMenu;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.LocomotionConfigMenu;
import uk.co.pelnonia.ftech_equipment.backpack.locomotion.LocomotionController;
import uk.co.pelnonia.ftech_equipment.networking.handler.ItemPickupFilterHandler;

class PacketHandlersTest {
    private ServerPlayer player;
    private ItemStack backpack;

    @BeforeEach
    void wearBackpack() {
        StandInHost.loadMod(uk.co.pelnonia.ftech_equipment.forge.FTechEquipmentForge.class);
        player = StandInHost.join(StandInHost.newLevel(), new Vec3(0, 64, 0));
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(FTechEquipment.BACKPACK_ITEM.get()));
        backpack = FTechEquipment.getBackpackOnPlayer(player);
    }

    private ItemStack carried() {
        return player.f_36096_.m_142621_();
    }

    private int stored(Item item) {
        // Sums every matching row of the readonly view, so the result is the total however the
        // count is split across rows, and 0 when no row matches.
        return getReadonlyInventory(backpack, false).stream()
                .filter(c -> c.item().m_150930_(item)).mapToInt(c -> c.count()).sum();
    }

    /**
     * A linear scan over all player inventory slots that returns the lowest matching index, or -1
     * when the item is absent.
     */
    private int playerSlotOf(Item item) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            if (player.m_150109_().m_8020_(i).m_150930_(item)) return i;
        }
        return -1;
    }

    @Test
    void openPacketsOpenTheirMenusOnlyWhileTheBackpackIsWorn() {
        // Each open packet replaces the current menu, so the four asserts run in sequence on the
        // same player.
        sendOpenInventory();
        assertInstanceOf(BackpackInventoryMenu.class, player.f_36096_);
        sendOpenFilterScreen();
        assertInstanceOf(ItemPickupFilterMenu.class, player.f_36096_);
        sendOpenAttackTargetFilterScreen();
        assertInstanceOf(AttackTargetFilterMenu.class, player.f_36096_);
        sendOpenLocomotionConfigScreen();
        assertInstanceOf(LocomotionConfigMenu.class, player.f_36096_);
        // The open menu reports true for the wearer. The next lines empty the chest slot and check
        // that it then reports false.
        assertTrue(player.f_36096_.m_6875_(player));

        player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        assertFalse(player.f_36096_.m_6875_(player));
        // A second player joins in a separate level. After the open packet that player's current
        // menu still equals their base one.
        ServerPlayer other = StandInHost.join(StandInHost.newLevel(), new Vec3(0, 64, 0));
        sendOpenInventory();
        assertSame(other.f_36095_, other.f_36096_);
    }

    @Test
    void settingsPacketsAreStored() {
        sendItemPickupToggle(false);
        sendAttackToggle(false);
        sendLocomotionToggle(false);
        sendLocomotionKeepOffGroundToggle(false);
        // The five replicate values must come back equal when read from the
        // build_instructions_replicate tag.
        sendBuildInstructionsReplicateParams(true, 3, 0, 2, 1);
        // The synced velocity is kept per player UUID, which is why the assert looks it up by this
        // player's id.
        sendVelocitySync(1, 2, 3);

        assertFalse(isItemPickupEnabled(backpack));
        assertFalse(isAttackEnabled(backpack));
        assertFalse(isLocomotionEnabled(backpack));
        assertFalse(isLocomotionKeepOffGround(backpack));
        assertEquals(new BackpackBuildInstructionsReplicateParamsComponent(true, 3, 0, 2, 1),
                BackpackBuildInstructionsReplicateParamsComponent.fromNbt(backpack.m_41783_().m_128469_("build_instructions_replicate")));
        assertEquals(new Vec3(1, 2, 3), LocomotionController.getSyncedVelocity(player.m_20148_()));
    }

    @Test
    void filtersAreStoredAndUnknownItemIdsSkipped() {
        sendItemPickupFilter(BackpackItemPickupFilterComponent.FilterMode.WHITELIST, List.of(Items.f_42263_));
        assertEquals(new BackpackItemPickupFilterComponent(BackpackItemPickupFilterComponent.FilterMode.WHITELIST, List.of(Items.f_42263_)),
                getItemPickupFilter(backpack));

        // The handler is called directly with mode byte 0 and three raw ids. The unknown namespace
        // and the malformed string are dropped and only the backpack id is kept. As the assert
        // shows, byte 0 gives BLACKLIST.
        ItemPickupFilterHandler.handle(player, (byte) 0, List.of("nomod:nothing", "not an id!", "f_tech_equipment:backpack"));
        assertEquals(new BackpackItemPickupFilterComponent(BackpackItemPickupFilterComponent.FilterMode.BLACKLIST, List.of(FTechEquipment.BACKPACK_ITEM.get())),
                getItemPickupFilter(backpack));

        sendAttackTargetFilter(BackpackAttackTargetFilterComponent.FilterMode.WHITELIST, List.of("minecraft:zombie"));
        assertEquals(new BackpackAttackTargetFilterComponent(BackpackAttackTargetFilterComponent.FilterMode.WHITELIST, List.of("minecraft:zombie")),
                getAttackTargetFilter(backpack));
    }

    @Test
    void rowClicksTakeAStackOrHalfAndCarriedStacksGoBackIn() {
        storeItemStack(new ItemStack(Items.f_42263_, 100), backpack);
        // max is the item's largest stack size. Every expected count below is derived from it, so
        // the test does not depend on a fixed cap.
        int max = new ItemStack(Items.f_42263_).m_41741_();

        // A plain click on row 0 takes a full stack of max. Index -1 with the half flag puts one
        // back, leaving max - 1, and a plain click on -1 puts the rest back, so all 100 are stored
        // again.
        sendInventoryAction(true, 0, false, false);
        assertEquals(max, carried().m_41613_());
        sendInventoryAction(true, -1, true, false);
        assertEquals(max - 1, carried().m_41613_());
        sendInventoryAction(true, -1, false, false);
        assertTrue(carried().m_41619_());
        assertEquals(100, stored(Items.f_42263_));

        // A half take of the first row: with a max of 64 that is (min(64, 100) + 1) / 2 = 32.
        sendInventoryAction(true, 0, true, false);
        assertEquals((Math.min(max, 100) + 1) / 2, carried().m_41613_());
    }

    @Test
    void shiftClicksMoveBetweenBackpackAndPlayerInventory() {
        storeItemStack(new ItemStack(Items.f_42263_, 10), backpack);
        // With the shift flag, row 0 sends all ten straight to the player inventory, so nothing
        // ends up carried.
        sendInventoryAction(true, 0, false, true);
        assertTrue(carried().m_41619_());
        // The emptied row is dropped, not kept at 0.
        assertTrue(getReadonlyInventory(backpack, false).isEmpty());
        int slot = playerSlotOf(Items.f_42263_);
        assertEquals(10, player.m_150109_().m_8020_(slot).m_41613_());

        // Shift on the player slot that received the ten sends them back into storage.
        sendInventoryAction(false, slot, false, true);
        assertEquals(10, stored(Items.f_42263_));
        assertTrue(player.m_150109_().m_8020_(slot).m_41619_());
    }

    @Test
    void plainClicksOnPlayerSlotsPickUpPutDownMergeAndSwap() {
        player.m_150109_().m_6836_(0, new ItemStack(Blocks.f_50069_, 9));
        player.m_150109_().m_6836_(1, new ItemStack(Blocks.f_50069_, 60));
        player.m_150109_().m_6836_(2, new ItemStack(Blocks.f_50493_, 5));

        sendInventoryAction(false, 0, true, false); // half, rounded up
        assertEquals(5, carried().m_41613_());
        sendInventoryAction(false, 1, false, false); // merges up to the maximum
        assertEquals(64, player.m_150109_().m_8020_(1).m_41613_());
        assertEquals(1, carried().m_41613_());
        // The one carried stone goes back into slot 0, which kept 4 after the half take, making 5.
        sendInventoryAction(false, 0, false, false);
        assertEquals(5, player.m_150109_().m_8020_(0).m_41613_());
        sendInventoryAction(false, 0, false, false); // the whole stack
        sendInventoryAction(false, 3, true, false); // one down
        assertEquals(1, player.m_150109_().m_8020_(3).m_41613_());
        sendInventoryAction(false, 2, false, false); // another kind swaps
        assertTrue(player.m_150109_().m_8020_(2).m_150930_(Blocks.f_50069_.m_5456_()));
        // Slot 2 now holds the four stone left after one went to slot 3, and the five of the other
        // block are carried in their place.
        assertEquals(4, player.m_150109_().m_8020_(2).m_41613_());
        assertTrue(carried().m_150930_(Blocks.f_50493_.m_5456_()));
    }

    @Test
    void whatDoesNotFitStaysCarried() {
        // Storage is left 10 short of BASE_CAPACITY, so of the 30 carried only 10 fit and the
        // other 20 stay on the cursor.
        storeItemStack(new ItemStack(Items.f_42388_, BASE_CAPACITY - 10), backpack);
        player.f_36096_.m_142503_(new ItemStack(Items.f_42263_, 30));
        sendInventoryAction(true, -1, false, false);
        assertEquals(20, carried().m_41613_());
        assertEquals(10, stored(Items.f_42263_));
    }

    @Test
    void slotsSwapOnlyValidItemsWithTheCarriedStack() {
        player.f_36096_.m_142503_(new ItemStack(FTechEquipment.QUEUE_UPGRADE_ITEM.get()));
        sendUpgradeSlotAction(2, false, false);
        assertTrue(getUpgradeSlot(backpack, 2).m_150930_(FTechEquipment.QUEUE_UPGRADE_ITEM.get()));
        assertTrue(carried().m_41619_());

        player.f_36096_.m_142503_(new ItemStack(FTechEquipment.ROBOTIC_DRILL_ITEM.get()));
        sendDrillSlotAction(BackpackArm.LEFT.ordinal(), false, false);
        assertTrue(getDrillForArm(backpack, BackpackArm.LEFT).m_150930_(FTechEquipment.ROBOTIC_DRILL_ITEM.get()));

        player.f_36096_.m_142503_(new ItemStack(Items.f_42388_));
        sendWeaponSlotAction(BackpackArm.RIGHT.ordinal(), false, false);
        assertTrue(getWeaponForArm(backpack, BackpackArm.RIGHT).m_150930_(Items.f_42388_));

        // Each slot refuses what does not belong there, and the item stays carried.
        player.f_36096_.m_142503_(new ItemStack(FTechEquipment.BLANK_UPGRADE.get()));
        // BLANK_UPGRADE is refused by all three slot kinds, so after three attempts it is still
        // carried and every slot stays empty.
        sendUpgradeSlotAction(3, false, false);
        sendDrillSlotAction(BackpackArm.TOP_LEFT.ordinal(), false, false);
        sendWeaponSlotAction(BackpackArm.TOP_LEFT.ordinal(), false, false);
        assertTrue(carried().m_150930_(FTechEquipment.BLANK_UPGRADE.get()));
        assertTrue(getUpgradeSlot(backpack, 3).m_41619_());
        assertTrue(getDrillForArm(backpack, BackpackArm.TOP_LEFT).m_41619_());
        assertTrue(getWeaponForArm(backpack, BackpackArm.TOP_LEFT).m_41619_());

        // An empty hand takes the item out; shift sends it to the player's inventory.
        player.f_36096_.m_142503_(ItemStack.f_41583_);
        sendDrillSlotAction(BackpackArm.LEFT.ordinal(), false, false);
        assertTrue(carried().m_150930_(FTechEquipment.ROBOTIC_DRILL_ITEM.get()));
        sendWeaponSlotAction(BackpackArm.RIGHT.ordinal(), false, true);
        assertTrue(getWeaponForArm(backpack, BackpackArm.RIGHT).m_41619_());
        assertTrue(playerSlotOf(Items.f_42388_) >= 0);
    }

    @Test
    void storageUpgradeStaysWhileItsCapacityIsInUse() {
        setUpgradeSlot(backpack, 0, new ItemStack(FTechEquipment.STORAGE_UPGRADE_1_ITEM.get()));
        // Storing BASE_CAPACITY + 200 uses 200 of the capacity the storage upgrade adds. Taking
        // the upgrade out is refused, and the last chat message carries 200 as its first argument.
        storeItemStack(new ItemStack(Items.f_42263_, BASE_CAPACITY + 200), backpack);
        sendUpgradeSlotAction(0, false, false);
        assertTrue(getUpgradeSlot(backpack, 0).m_150930_(FTechEquipment.STORAGE_UPGRADE_1_ITEM.get()));
        assertTrue(carried().m_41619_());
        assertEquals(200, ((MutableComponent) player.messages.get(player.messages.size() - 1)).getArgs()[0]);

        // Once those 200 are retrieved, the contents fit the base capacity again, and the same
        // click takes the upgrade onto the cursor.
        retrieveItemStack(new ItemStack(Items.f_42263_, 200), backpack);
        sendUpgradeSlotAction(0, false, false);
        assertTrue(carried().m_150930_(FTechEquipment.STORAGE_UPGRADE_1_ITEM.get()));
    }
}
