/*
 * Drives the backpack's client screens end to end through key presses, clicks at screen
 * coordinates and clicks on labelled widgets, then asserts on the backpack stack the server
 * changed. Each test starts from a fresh level with a player wearing a backpack. The click helpers
 * chain in a fixed order: the current screen gets the click, a level tick runs the resulting
 * packet, and a client tick lets the screen pick up the change. screen() is read again on every
 * helper call, so a click always goes to whatever screen is open at that moment, including the
 * filter and config screens opened by an earlier click. Widgets are found by their message with
 * the translation prefix removed, so tests name buttons by short keys such as "add" or
 * "attack_on".
 */
package uk.co.pelnonia.ftech_equipment.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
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
import uk.co.pelnonia.ftech_equipment.FTechEquipmentKeybindings;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.action.ArmAction;
import uk.co.pelnonia.ftech_equipment.backpack.locomotion.LocomotionController;
import uk.co.pelnonia.ftech_equipment.forge.FTechEquipmentForge;
import uk.co.pelnonia.ftech_equipment.forge.client.screen.BackpackInventoryScreen;

class ClientScreensTest {
    private ServerLevel level;
    private ServerPlayer player;
    private ItemStack backpack;

    @BeforeEach
    void wearBackpack() {
        StandInHost.loadMod(FTechEquipmentForge.class);
        level = StandInHost.newLevel();
        player = StandInHost.join(level, new Vec3(0, 64, 0));
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(FTechEquipment.BACKPACK_ITEM.get()));
        backpack = FTechEquipment.getBackpackOnPlayer(player);
    }

    private static Screen screen() {
        return Minecraft.m_91087_().f_91080_;
    }

    /**
     * The key is held down across one client tick so that tick sees it pressed, and is released
     * before the server tick handles what the client sent. The screen is read only after both
     * ticks.
     */
    private Screen openBackpackScreen() {
        StandInHost.pressKey(FTechEquipmentKeybindings.OPEN_INVENTORY, true);
        StandInHost.clientTick();
        StandInHost.pressKey(FTechEquipmentKeybindings.OPEN_INVENTORY, false);
        StandInHost.tick(level);
        return screen();
    }

    // Each click lets the server run the packet, then the client see the change.
    private void clickAt(double x, double y, int button) {
        screen().m_6375_(x, y, button);
        StandInHost.tick(level);
        StandInHost.clientTick();
    }

    // x and y from the backpack screen's top left corner
    private void clickSpot(int x, int y, int button) {
        // Centres a 400 by 374 panel in the screen. For a 1000 by 800 screen the origin is (300,
        // 213), so clickSpot(200, 30) lands at (500, 243). Integer division rounds each offset
        // down.
        clickAt((screen().f_96543_ - 400) / 2 + x, (screen().f_96544_ - 374) / 2 + y, button);
    }

    /**
     * Returns the first widget whose message, minus the prefix, equals name. When none matches,
     * orElseThrow fails the test before any click is made.
     */
    private AbstractWidget widget(String name) {
        return (AbstractWidget) screen().m_6702_().stream()
                .filter(w -> w instanceof AbstractWidget a && a.m_6035_().getString().replace("gui.f_tech_equipment.", "").equals(name))
                .findFirst().orElseThrow();
    }

    private void click(String text) {
        AbstractWidget w = widget(text);
        clickAt(w.m_252754_() + 1, w.m_252907_() + 1, 0);
    }

    /**
     * Types into the first edit box found and then presses add, so each call submits exactly one
     * entry. On a screen with several edit boxes only the first is ever filled.
     */
    private void addEntry(String typed) {
        ((EditBox) screen().m_6702_().stream().filter(w -> w instanceof EditBox).findFirst().orElseThrow()).m_94144_(typed);
        click("add");
    }

    @Test
    void openKeyShowsTheScreenWhoseListFollowsTheBackpack() {
        assertInstanceOf(BackpackInventoryScreen.class, openBackpackScreen());
        // Stored while open: the next client tick rebuilds the list with the new row.
        BackpackItem.storeItemStack(new ItemStack(Blocks.f_50069_, 5), backpack);
        StandInHost.clientTick();

        clickSpot(200, 30, 0); // the first row
        // A button 0 click on the only row moves all five items onto the cursor and leaves the
        // backpack with none.
        assertEquals(5, player.f_36096_.m_142621_().m_41613_());
        assertEquals(0, BackpackItem.getCurrentItemCount(backpack));
    }

    @Test
    void slotClicksSwapTheCarriedStackAndShiftClickStores() {
        openBackpackScreen();
        Item upgrade = FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get();
        player.f_36096_.m_142503_(new ItemStack(upgrade));
        // Slot columns start at x 8 and sit 18 pixels apart, so 8 + 18 * 4 + 1 lands just inside
        // column 4. The rows at y 191, 213 and 235 are the upgrade, drill and weapon rows, as the
        // three asserts show.
        clickSpot(8 + 18 * 4 + 1, 191, 0);
        assertTrue(BackpackItem.getUpgradeSlot(backpack, 4).m_150930_(upgrade));

        player.f_36096_.m_142503_(new ItemStack(FTechEquipment.ROBOTIC_DRILL_ITEM.get()));
        // Button 1 still places the single carried drill, here into the arm at index 2.
        clickSpot(8 + 18 * 2 + 1, 213, 1);
        assertFalse(BackpackItem.getDrillForArm(backpack, BackpackArm.values()[2]).m_41619_());

        player.f_36096_.m_142503_(new ItemStack(Items.f_42388_));
        clickSpot(8 + 18 * 7 + 1, 235, 0);
        assertTrue(BackpackItem.getWeaponForArm(backpack, BackpackArm.values()[7]).m_150930_(Items.f_42388_));

        // Hotbar slot 0 sits under the three main rows.
        player.m_150109_().m_6836_(0, new ItemStack(Blocks.f_50069_, 3));
        // The first modifier flag is held only around this click and cleared right after, which
        // turns the click into the store move named in the test.
        StandInHost.setModifiers(true, false);
        // The main rows start at y 290 and are 18 tall, so three rows plus a 4-pixel gap put
        // hotbar slot 0 at y 348. The extra 1, and x 9, land just inside the first slot.
        clickSpot(9, 290 + 3 * 18 + 4 + 1, 0);
        StandInHost.setModifiers(false, false);
        assertEquals(3, BackpackItem.getCurrentItemCount(backpack));
    }

    @Test
    void togglesAndReplicateControlsChangeTheBackpack() {
        // Installed before the screen opens, so the screen is built with the upgrade already in
        // place.
        BackpackItem.setUpgradeSlot(backpack, 0, new ItemStack(FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get()));
        openBackpackScreen();
        // Each button key names the current state, so clicking item_pickup_on switches pickup off,
        // as the asserts below confirm.
        click("item_pickup_on");
        click("attack_on");
        click("locomotion_on");
        assertFalse(BackpackItem.isItemPickupEnabled(backpack));
        assertFalse(BackpackItem.isAttackEnabled(backpack));
        assertFalse(BackpackItem.isLocomotionEnabled(backpack));

        // Clicking replicate_off turns replication on, which the enabled() check confirms.
        click("replicate_off");
        // Extend left stops at the range, 1 without range upgrades: 1, + gives 1, - gives 0.
        click("+");
        click("-");
        assertTrue(BackpackItem.getReplicateParams(backpack).enabled());
        assertEquals(0, BackpackItem.getReplicateParams(backpack).extendLeft());
    }

    @Test
    void itemPickupFilterScreenAddsRegisteredIdsOnly() {
        openBackpackScreen();
        click("item_pickup_filter");

        // The mode button shows the current mode, so clicking blacklist switches the filter to
        // whitelist.
        click("blacklist");
        // No item is registered under this id, so it is dropped; only the id added next is stored.
        addEntry("minecraft:no_such_item");
        addEntry(BuiltInRegistries.f_257033_.m_7981_(Items.f_42388_).toString());
        assertEquals("WHITELIST", BackpackItem.getItemPickupFilter(backpack).mode().name());
        assertEquals(List.of(Items.f_42388_), BackpackItem.getItemPickupFilter(backpack).items());

        // Removing takes out the single stored entry and leaves the list empty.
        click("remove");
        assertTrue(BackpackItem.getItemPickupFilter(backpack).items().isEmpty());
    }

    @Test
    void attackTargetFilterScreenKeepsFullIdsAndSkipsEmptyEntries() {
        openBackpackScreen();
        click("attack_target_filter");

        // Blank and malformed input is skipped, and a bare path gets the minecraft namespace. An
        // id from a mod that is not loaded is still kept, because attack-target entries are stored
        // as strings.
        addEntry("  ");
        addEntry("not an id!");
        addEntry("zombie");
        addEntry("othermod:robot"); // a mod not loaded
        assertEquals(List.of("minecraft:zombie", "othermod:robot"), BackpackItem.getAttackTargetFilter(backpack).entries());
    }

    @Test
    void locomotionConfigScreenTogglesBothSettings() {
        openBackpackScreen();
        click("locomotion_config");

        // As on the main screen, each button names the current state, so both clicks turn their
        // setting off.
        click("locomotion_on");
        click("keep_off_ground_on");
        assertFalse(BackpackItem.isLocomotionEnabled(backpack));
        assertFalse(BackpackItem.isLocomotionKeepOffGround(backpack));
    }

    @Test
    void grabKeyGrabsScrollMovesAndReleaseThrowsWithTheTicksHeld() {
        BackpackItem.setUpgradeSlot(backpack, 0, new ItemStack(FTechEquipment.ENTITY_MANIPULATION_UPGRADE_ITEM.get()));
        Entity zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(0, 64, 3); // in front of the player
        level.m_7967_(zombie);

        StandInHost.pressKey(FTechEquipmentKeybindings.GRAB_ENTITY, true);
        // The key is held for 20 paired client and server ticks. The throw speed checked at the
        // end is derived from this count.
        for (int i = 0; i < 20; i++) {
            StandInHost.clientTick();
            StandInHost.tick(level);
        }
        // The distance right after the grab is the baseline for the scroll step.
        double distance = player.m_146892_().m_82554_(ArmAction.middle(zombie));
        StandInHost.scroll(3); // one step, half a block
        StandInHost.tick(level);
        assertEquals(distance + 0.5, player.m_146892_().m_82554_(ArmAction.middle(zombie)), 1e-4);

        StandInHost.pressKey(FTechEquipmentKeybindings.GRAB_ENTITY, false);
        // Releasing the key and running one client tick is enough for the throw velocity checked
        // below to be set.
        StandInHost.clientTick();
        // 20 ticks held throw at 0.1 blocks a tick each.
        assertEquals(2.0, zombie.m_20184_().m_82553_(), 1e-4);
    }

    @Test
    void activeLocomotionSyncsTheClientVelocity() {
        BackpackItem.setUpgradeSlot(backpack, 0, new ItemStack(FTechEquipment.LOCOMOTION_UPGRADE_ITEM.get()));
        // Sets the client player's velocity. One client tick with the locomotion upgrade worn is
        // enough for the controller to hold the same x value under this player's UUID.
        Minecraft.m_91087_().f_91074_.m_20256_(new Vec3(0.25, 0, 0));
        StandInHost.clientTick();
        assertEquals(0.25, LocomotionController.getSyncedVelocity(player.m_20148_()).f_82479_);
    }
}
