package uk.co.pelnonia.ftech_equipment.platform_block;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.StandInHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.networking.FTechEquipmentNetworking;
import uk.co.pelnonia.ftech_equipment.networking.handler.PlatformTransferHandler;

class BackpackPlatformTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    private ServerLevel level;
    private ServerPlayer player;
    private BackpackPlatformBlockEntity platform;

    @BeforeEach
    void setUp() {
        StandInHost.loadMod(uk.co.pelnonia.ftech_equipment.forge.FTechEquipmentForge.class);
        level = StandInHost.newLevel();
        // Facing NORTH links from the top corner at (1, 65, 1).
        player = StandInHost.join(level, new Vec3(1, 65, 1));
        platform = place(POS, Direction.NORTH);
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(FTechEquipment.BACKPACK_ITEM.get()));
    }

    private BackpackPlatformBlockEntity place(BlockPos pos, Direction facing) {
        level.m_7731_(pos, BackpackPlatformInit.BACKPACK_PLATFORM_BLOCK.get().m_49966_().m_61124_(BackpackPlatformBlock.FACING, facing), 3);
        return (BackpackPlatformBlockEntity) level.m_7702_(pos);
    }

    private void tick(int n) {
        for (int i = 0; i < n; i++) {
            StandInHost.tick(level);
        }
    }

    private ItemStack worn() {
        return FTechEquipment.getBackpackOnPlayer(player);
    }

    @Test
    void playerOnPlatformIsLinkedOnceTheRampEnds() {
        tick(8);
        assertEquals(player.m_20148_(), platform.getTargetPlayerUUID());
        assertNull(BackpackPlatformBlockEntity.findActiveFor(player), "still ramping");
        tick(12);
        assertEquals(1f, platform.getConnectionProgress());
        assertSame(platform, BackpackPlatformBlockEntity.findActiveFor(player));
    }

    @Test
    void inputSlotsFlyIntoTheBackpack() {
        tick(20);
        platform.m_6836_(0, new ItemStack(Items.f_42263_, 5));
        tick(1);
        assertTrue(platform.m_8020_(0).m_41619_());
        assertEquals(5, BackpackItem.getReadonlyInventory(worn(), true).get(0).count());
        assertEquals(1, platform.getActiveFlights().get(0).sideSign());
    }

    @Test
    void movingARowAndDumpAllFillTheOutputSlots() {
        tick(20);
        BackpackItem.storeItemStack(new ItemStack(Items.f_42263_, 10), worn());
        BackpackItem.storeItemStack(new ItemStack(BackpackPlatformInit.BACKPACK_PLATFORM_ITEM.get(), 3), worn());
        // Transfers are only taken from an open backpack menu.
        FTechEquipmentNetworking.sendPlatformTransfer(0, PlatformTransferHandler.MODE_ALL);
        assertTrue(platform.m_8020_(9).m_41619_());

        FTechEquipmentNetworking.sendOpenInventory();
        int slot = BackpackItem.getReadonlyInventory(worn(), true).get(0).item().m_150930_(Items.f_42263_) ? 0 : 1;
        FTechEquipmentNetworking.sendPlatformTransfer(slot, PlatformTransferHandler.MODE_STACK);
        assertEquals(10, platform.m_8020_(9).m_41613_());
        assertEquals(-1, platform.getActiveFlights().get(0).sideSign());

        FTechEquipmentNetworking.sendPlatformTransfer(-1, PlatformTransferHandler.MODE_DUMP_ALL);
        assertEquals(3, platform.m_8020_(10).m_41613_());
        assertTrue(BackpackItem.getReadonlyInventory(worn(), true).isEmpty());
    }

    @Test
    void secondPlatformCannotClaimALinkedPlayer() {
        tick(20);
        // Facing EAST, this one links from the same corner.
        BackpackPlatformBlockEntity second = place(new BlockPos(0, 64, 1), Direction.EAST);
        tick(20);
        assertNull(second.getTargetPlayerUUID());
        assertSame(platform, BackpackPlatformBlockEntity.findActiveFor(player));

        // Breaking the first frees the player for the second.
        level.m_7731_(POS, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);
        assertNull(PlatformClaims.getOwner(player.m_20148_()));
        tick(20);
        assertSame(second, BackpackPlatformBlockEntity.findActiveFor(player));
    }

    @Test
    void savedAndReloadedPlatformKeepsItsIdLinkAndFlights() {
        tick(20);
        platform.m_6836_(0, new ItemStack(Items.f_42263_, 2));
        tick(1);
        CompoundTag saved = new CompoundTag();
        platform.m_183515_(saved);

        BackpackPlatformBlockEntity reloaded = new BackpackPlatformBlockEntity(POS, platform.m_58900_());
        reloaded.m_142466_(saved);
        CompoundTag again = new CompoundTag();
        reloaded.m_183515_(again);
        assertEquals(PlatformClaims.getOwner(player.m_20148_()), again.m_128342_("UniqueId"));
        assertEquals(player.m_20148_(), reloaded.getConnectedPlayerUUID());
        assertEquals(1f, reloaded.getConnectionProgress());
        List<BackpackPlatformBlockEntity.ItemFlight> flights = reloaded.getActiveFlights();
        assertEquals(1, flights.size());
        assertEquals(2, flights.get(0).item().m_41613_());
    }
}
