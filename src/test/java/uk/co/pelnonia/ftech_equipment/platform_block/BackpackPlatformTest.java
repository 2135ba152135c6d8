/*
 * Exercises the backpack platform block with a player standing at its linking corner. The tests
 * cover linking after a ramp of ticks, items flying from input slots into the worn backpack,
 * transfers from the backpack into output slots, exclusive claims between two platforms, and
 * saving and reloading. Each test places a platform facing north at POS and equips a backpack. The
 * link shows after twenty ticks but not after eight. Slot 0 is used as an input, and slots 9 and
 * 10 receive outputs.
 */
package uk.co.pelnonia.ftech_equipment.platform_block;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.StandInHost;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import dev.architectury.registry.client.rendering.BlockEntityRendererRegistry;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.networking.FTechEquipmentNetworking;
import uk.co.pelnonia.ftech_equipment.networking.handler.PlatformTransferHandler;
import uk.co.pelnonia.ftech_equipment.platform_block.client.BackpackPlatformRenderer;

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
        // Sets the block with the given FACING, then reads back the block entity created at that
        // position. The cast fails if none exists.
        level.m_7731_(pos, BackpackPlatformInit.BACKPACK_PLATFORM_BLOCK.get().m_49966_().m_61124_(BackpackPlatformBlock.FACING, facing), 3);
        return (BackpackPlatformBlockEntity) level.m_7702_(pos);
    }

    private void tick(int n) {
        for (int i = 0; i < n; i++) StandInHost.tick(level);
    }

    private ItemStack worn() {
        return FTechEquipment.getBackpackOnPlayer(player);
    }

    @Test
    void playerOnPlatformIsLinkedOnceTheRampEnds() {
        var renderer = (BlockEntityRenderer<BackpackPlatformBlockEntity>) BlockEntityRendererRegistry
                .get(BackpackPlatformInit.BACKPACK_PLATFORM_BLOCK_ENTITY.get()).m_173570_(new BlockEntityRendererProvider.Context());
        var vertices = new ArrayList<Vec3>();
        // Records every position passed to the first vertex method and ignores colour and normal,
        // so the points of the drawn link line can be checked afterwards. Each other call returns
        // this so chained calls keep working.
        VertexConsumer lines = new VertexConsumer() {
            public VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) { vertices.add(new Vec3(x, y, z)); return this; }
            public VertexConsumer m_85950_(float r, float g, float b, float a) { return this; }
            public VertexConsumer m_252939_(Matrix3f m, float x, float y, float z) { return this; }
            public void m_5752_() {}
        };
        // Eight ticks are not enough: neither the server-side link nor the renderer's local
        // connection is set yet.
        tick(8);
        renderer.m_6922_(platform, 0f, new PoseStack(), type -> lines, 0, 0);
        assertNull(BackpackPlatformBlockEntity.findActiveFor(player));
        assertFalse(BackpackPlatformRenderer.isLocallyConnected(player.m_20148_()));
        // Twelve more ticks, twenty in all, finish the ramp, and both the link and the local
        // connection are set.
        tick(12);
        renderer.m_6922_(platform, 0f, new PoseStack(), type -> lines, 0, 0);
        assertSame(platform, BackpackPlatformBlockEntity.findActiveFor(player));
        assertTrue(BackpackPlatformRenderer.isLocallyConnected(player.m_20148_()));
        // The link starts at the top corner it is measured from, and grows with the ramp up to the player's back.
        assertEquals(new Vec3(1, 1, 1), vertices.get(2));
        // The end point sits 60% up the player's height above their feet, measured from the block
        // at y 64.
        assertEquals(player.m_20186_() + player.m_20206_() * 0.6 - 64, vertices.get(3).f_82480_, 1e-4);
        // Index 1 was drawn by the first render, while the ramp was still short, so its end is
        // lower than the full-length end at index 3.
        assertTrue(vertices.get(1).f_82480_ < vertices.get(3).f_82480_);
    }

    @Test
    void inputSlotsFlyIntoTheBackpack() {
        tick(20);
        // One tick after an item is put into input slot 0, the slot is empty, the backpack's first
        // row holds the five items, and a flight with side sign 1 is recorded.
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
        // Transfers are only taken from an open backpack menu.
        FTechEquipmentNetworking.sendPlatformTransfer(0, PlatformTransferHandler.MODE_ALL);
        assertTrue(platform.m_8020_(9).m_41619_());

        FTechEquipmentNetworking.sendOpenInventory();
        // Once the backpack menu is open, the same transfer moves all ten items of row 0 into
        // output slot 9.
        FTechEquipmentNetworking.sendPlatformTransfer(0, PlatformTransferHandler.MODE_ALL);
        assertEquals(10, platform.m_8020_(9).m_41613_());

        BackpackItem.storeItemStack(new ItemStack(Items.f_42263_, 3), worn());
        BackpackItem.storeItemStack(new ItemStack(BackpackPlatformInit.BACKPACK_PLATFORM_ITEM.get(), 2), worn());
        // Row -1 with dump-all mode moves every row: the three new items join slot 9 to make 13,
        // the two platform items go to slot 10, and the backpack ends up empty.
        FTechEquipmentNetworking.sendPlatformTransfer(-1, PlatformTransferHandler.MODE_DUMP_ALL);
        assertEquals(13, platform.m_8020_(9).m_41613_());
        assertEquals(2, platform.m_8020_(10).m_41613_());
        assertTrue(BackpackItem.getReadonlyInventory(worn(), true).isEmpty());
    }

    @Test
    void secondPlatformCannotClaimALinkedPlayer() {
        tick(20);
        // Facing EAST, this one links from the same corner.
        BackpackPlatformBlockEntity second = place(new BlockPos(0, 64, 1), Direction.EAST);
        tick(20);
        // While the first platform holds the claim, the second never gets a target, and a fresh
        // claim for the player fails.
        assertNull(second.getTargetPlayerUUID());
        assertFalse(PlatformClaims.tryClaim(player.m_20148_(), java.util.UUID.randomUUID()));
        assertSame(platform, BackpackPlatformBlockEntity.findActiveFor(player));

        // Breaking the first drops what it holds and frees the player for the second.
        platform.m_6836_(9, new ItemStack(Items.f_42263_, 64));
        platform.m_6836_(10, new ItemStack(Items.f_42263_, 1));
        // Replacing the block at POS removes the first platform. Its two output stacks drop as
        // item entities in slot order, and its claim on the player is released.
        level.m_7731_(POS, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);
        assertEquals(List.of(64, 1), level.m_8583_().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_().m_41613_()).toList());
        assertNull(PlatformClaims.getOwner(player.m_20148_()));
        // With the claim gone, twenty more ticks let the second platform link.
        tick(20);
        assertSame(second, BackpackPlatformBlockEntity.findActiveFor(player));
    }

    @Test
    void savedAndReloadedPlatformKeepsItsIdLinkAndFlights() {
        tick(20);
        platform.m_6836_(0, new ItemStack(Items.f_42263_, 2));
        tick(1);
        var saved = new CompoundTag();
        // The platform is saved, loaded into a new block entity and saved again. The UniqueId in
        // the second tag matches the owner the claim registry holds for the player, and the link,
        // the full progress and the in-flight stack of two all survive.
        platform.m_183515_(saved);
        var reloaded = new BackpackPlatformBlockEntity(POS, platform.m_58900_());
        reloaded.m_142466_(saved);
        var again = new CompoundTag();
        reloaded.m_183515_(again);
        assertEquals(PlatformClaims.getOwner(player.m_20148_()), again.m_128342_("UniqueId"));
        assertEquals(player.m_20148_(), reloaded.getConnectedPlayerUUID());
        assertEquals(1f, reloaded.getConnectionProgress());
        assertEquals(2, reloaded.getActiveFlights().get(0).item().m_41613_());
    }
}
