package uk.co.pelnonia.ftech_equipment.platform_block;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineBlockEntity;
import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;

/**
 * Links to at most one nearby player at a time. Items in input slots 0-8 are moved into that
 * player's backpack. Items from the backpack are placed in output slots 9-17.
 */
public class BackpackPlatformBlockEntity extends AbstractMachineBlockEntity {
    private static final Logger LOGGER = LoggerFactory.getLogger("f_tech_equipment/backpack_platform");

    private static final int SCAN_PERIOD_TICKS = 5;
    private static final float PROGRESS_DELTA_PER_TICK = 0.1f; // reaches 1.0 after 10 ticks so 0.5 seconds
    private static final int SYNC_PERIOD_TICKS = 4;

    private static final double SCAN_HEIGHT_ABOVE = 5.0;

    private static final double SCAN_RADIUS = 0.85;

    public static final int FLIGHT_DURATION_TICKS = 12;

    private static final byte FLIGHT_SIDE_TO_BACKPACK = 1;

    /**
     * Flights are pruned only 5 ticks after they end. For example, a flight starting at tick 100
     * with duration 12 is removed once now exceeds 117.
     */
    private static final int FLIGHT_KEEP_AFTER_END_TICKS = 5;

    private UUID uniqueId;

    /**
     * @param sideSign {@link #FLIGHT_SIDE_TO_BACKPACK} = from platform to backpack,
     *             {@code -1} = from backpack to platform.
     */
    public record ItemFlight(ItemStack item, byte sideSign, long startTick, int durationTicks) {
    }

    /**
     * Maps each platform's uniqueId to its loaded entity. It is refilled on every server tick and
     * cleared of this instance on removal.
     */
    private static final Map<UUID, BackpackPlatformBlockEntity> BY_UNIQUE_ID = new HashMap<>();


    public static synchronized void clearRegistry() {
        BY_UNIQUE_ID.clear();
    }

    /**
     * Look up the platform (if any) this player is currently linked to. Returns null when
     * there is no platform, the platform is removed, the player is not the connected
     * player, or the connection ramp-up animation hasn't finished yet.
     */
    @Nullable
    public static synchronized BackpackPlatformBlockEntity findActiveFor(Player player) {
        // A player has at most one owning platform id. The id must also map to a loaded, unremoved
        // entity linked to that same player.
        UUID platformId = PlatformClaims.getOwner(player.m_20148_());
        if (platformId == null) {
            return null;
        }
        BackpackPlatformBlockEntity be = BY_UNIQUE_ID.get(platformId);
        if (be == null || be.m_58901_()) {
            return null;
        }
        if (!Objects.equals(be.getConnectedPlayerUUID(), player.m_20148_())) {
            return null;
        }
        // Transfers wait until the link ramp has fully reached 1.
        if (be.getConnectionProgress() < 1f) {
            return null;
        }
        return be;
    }

    // playerUuid -> first tick this player was seen in range
    private final Map<UUID, Long> candidates = new HashMap<>();
    private float connectionProgress = 0f;
    @Nullable
    private UUID connectedPlayerUUID;
    @Nullable
    private UUID targetPlayerUUID;

    private final List<ItemFlight> activeFlights = new ArrayList<>();

    private long lastSyncedTick = Long.MIN_VALUE;
    private float lastSyncedProgress = -1f;
    @Nullable
    private UUID lastSyncedConnected;
    @Nullable
    private UUID lastSyncedTarget;

    private boolean syncDirty = false;

    public BackpackPlatformBlockEntity(BlockPos pos, BlockState state) {
        // Input slots 0-8, output slots 9-17
        super(
                BackpackPlatformInit.BACKPACK_PLATFORM_BLOCK_ENTITY.get(),
                pos,
                state,
                new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8},
                new int[]{9, 10, 11, 12, 13, 14, 15, 16, 17},
                0, 0, 0, false
        );
    }

    @Override
    public int getMaxProcessProgress() {
        return 1;
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int syncId, Inventory playerInventory, Player player) {
        return new BackpackPlatformMenu(syncId, playerInventory, this, _propertyDelegate);
    }

    public float getConnectionProgress() {
        return connectionProgress;
    }

    @Nullable
    public UUID getConnectedPlayerUUID() {
        return connectedPlayerUUID;
    }

    @Nullable
    public UUID getTargetPlayerUUID() {
        return targetPlayerUUID;
    }

    public List<ItemFlight> getActiveFlights() {
        return Collections.unmodifiableList(activeFlights);
    }

    @Override
    public void serverTickExtra() {
        if (f_58857_ == null || f_58857_.m_5776_()) {
            return;
        }

        // The id is created lazily and marked changed so it gets saved. Registering every tick
        // keeps the map filled after a reload.
        ensureUniqueId();

        // have a chance to forget old players
        if (f_58857_.m_46467_() % SCAN_PERIOD_TICKS == 0) {
            // The scan runs before the pick so claims are decided from this scan's candidates.
            scanAndUpdateCandidates();
            pickActivePlayerAndClaim();
        }

        // Progress advances before the transfer so that a link completing this tick can already
        // move items.
        advanceProgress();

        pruneOldFlights();

        tryTransferToBackpack();

        maybeSync();
    }

    private void pruneOldFlights() {
        if (activeFlights.isEmpty()) {
            return;
        }
        long now = f_58857_.m_46467_();
        boolean removed = activeFlights.removeIf(f ->
                now - f.startTick() > f.durationTicks() + FLIGHT_KEEP_AFTER_END_TICKS
        );
        if (removed) {
            syncDirty = true;
        }
    }

    private void tryTransferToBackpack() {
        // Only operate when there's a player the platform is actually linked to and the intro
        // animation has finished. tryTransferToBackpack is called every tick so quick transfers
        // still complete — there's already at most one new flight per tick.
        if (connectedPlayerUUID == null) {
            return;
        }
        if (connectionProgress < 1f) {
            return;
        }

        Player player = f_58857_.m_46003_(connectedPlayerUUID);
        if (player == null) {
            return;
        }

        ItemStack backpack = FTechEquipment.getBackpackOnPlayer(player);
        if (backpack == null || backpack.m_41619_()) {
            return;
        }

        for (int slotIdx : _inputSlots) {
            ItemStack source = _inventory.get(slotIdx);
            if (source.m_41619_()) {
                continue;
            }

            // Attempt to move EVERY item out of the linked player's platform slots into their backpack.
            int desired = source.m_41613_();
            ItemStack visual = source.m_41777_();

            // For example, a 64 stack with 20 not stored gives stored = 44. The source shrinks by
            // 44 and the flight shows 44.
            int notStored = BackpackItem.storeItemStack(source, backpack);
            int stored = desired - notStored;

            if (stored <= 0) {
                // Backpack is full for this stack; stop trying for this tick.
                return;
            }

            source.m_41774_(stored);
            visual.m_41764_(stored);
            activeFlights.add(new ItemFlight(visual, FLIGHT_SIDE_TO_BACKPACK, f_58857_.m_46467_(), FLIGHT_DURATION_TICKS));
            syncDirty = true;
            // Forcing the sync bypasses the rate limit so the client sees the new flight
            // immediately.
            forceSyncNow = true;
            m_6596_();

            // One transfer per tick
            return;
        }
    }

    private void ensureUniqueId() {
        if (uniqueId == null) {
            uniqueId = UUID.randomUUID();
            m_6596_();
        }
        synchronized (BY_UNIQUE_ID) {
            BY_UNIQUE_ID.put(uniqueId, this);
        }
    }

    /**
     * World coordinates of the platform's top centre (y = baseY + 1), at the block corner
     * selected by {@code FACING}.
     * Used as both the player-proximity scan origin and the line-of-sight target for linking.
     */
    public Vec3 platformTopCenter() {
        // The top corner depends on FACING. For example, pos (10,64,20) facing NORTH gives
        // (11,65,21). SOUTH would give (10,65,20).
        BlockPos pos = m_58899_();
        Direction facing = m_58900_().m_61143_(BackpackPlatformBlock.FACING);
        double cx, cz;
        switch (facing) {
            case SOUTH -> { cx = pos.m_123341_();     cz = pos.m_123343_(); }
            case EAST  -> { cx = pos.m_123341_() + 1; cz = pos.m_123343_(); }
            case WEST  -> { cx = pos.m_123341_();     cz = pos.m_123343_() + 1; }
            default    -> { cx = pos.m_123341_() + 1; cz = pos.m_123343_() + 1; }
        }
        return new Vec3(cx, pos.m_123342_() + 1, cz);
    }


    private void scanAndUpdateCandidates() {
        BlockPos pos = m_58899_();
        Vec3 platformTopCenter = platformTopCenter();
        double radiusSq = SCAN_RADIUS * SCAN_RADIUS;

        // The box is a cheap pre-filter 0.3 wider than the radius. The exact circular test on x/z
        // follows. In height it spans from the block top up to base y + 7.
        double aabbHalf = SCAN_RADIUS + 0.3;
        // Player centre may be slightly above the block face, so open the box one extra block up
        AABB box = new AABB(
                platformTopCenter.f_82479_ - aabbHalf,
                pos.m_123342_() + 1,
                platformTopCenter.f_82481_ - aabbHalf,
                platformTopCenter.f_82479_ + aabbHalf,
                pos.m_123342_() + 1 + SCAN_HEIGHT_ABOVE + 1.0,
                platformTopCenter.f_82481_ + aabbHalf
        );

        Set<UUID> seenThisTick = new HashSet<>();
        for (Player player : f_58857_.m_45976_(Player.class, box)) {
            if (player.m_5833_() || player.m_213877_()) {
                continue;
            }
            // only non cyl distance allows stuff like walking up stairs right next to the platform... not wanted
            double dx = player.m_20185_() - platformTopCenter.f_82479_;
            double dz = player.m_20189_() - platformTopCenter.f_82481_;
            if (dx * dx + dz * dz > radiusSq) {
                continue;
            }

            ItemStack backpack = FTechEquipment.getBackpackOnPlayer(player);
            if (backpack == null || backpack.m_41619_()) {
                continue;
            }

            if (!BackpackItem.lineOfSightToPos(platformTopCenter, player)) {
                continue;
            }

            UUID uuid = player.m_20148_();
            seenThisTick.add(uuid);
            // Only the first-seen tick is kept, so a player who stays in range keeps priority over
            // newcomers.
            candidates.computeIfAbsent(uuid, u -> f_58857_.m_46467_());
        }

        // Forget characters that are no longer in range this scan
        candidates.keySet().retainAll(seenThisTick);
    }

    private void pickActivePlayerAndClaim() {
        // Iterate candidates ordered by earliest-seen; pick the first that we can claim or already hold.
        List<Map.Entry<UUID, Long>> sorted = new ArrayList<>(candidates.entrySet());
        // Ties on the first-seen tick are broken by UUID, so the pick stays deterministic.
        sorted.sort(Comparator.<Map.Entry<UUID, Long>, Long>comparing(Map.Entry::getValue).thenComparing(Map.Entry::getKey));

        UUID newTarget = null;
        for (Map.Entry<UUID, Long> entry : sorted) {
            UUID candidate = entry.getKey();
            UUID currentOwner = PlatformClaims.getOwner(candidate);
            // Candidates owned by another platform are skipped. The current target is re-claimed
            // on each scan.
            if (currentOwner == null || currentOwner.equals(uniqueId)) {
                if (PlatformClaims.tryClaim(candidate, uniqueId)) {
                    newTarget = candidate;
                    break;
                }
            }
            // else: owned by a different platform - skip
        }

        // The new target is already claimed at this point. The old claim is released only if this
        // platform still holds it.
        if (!Objects.equals(newTarget, targetPlayerUUID)) {
            if (targetPlayerUUID != null) {
                PlatformClaims.releaseIfHolds(targetPlayerUUID, uniqueId);
            }
            UUID prevTarget = targetPlayerUUID;
            targetPlayerUUID = newTarget;
            syncDirty = true;
            m_6596_();
            LOGGER.info("{} target: {} -> {}", m_58899_().m_123344_(), prevTarget, newTarget);
        }
    }

    private void advanceProgress() {
        boolean changed = false;
        if (Objects.equals(targetPlayerUUID, connectedPlayerUUID)) {
            // Ramp INTO target if a target is set, otherwise drain to 0. connectedPlayerUUID
            // tracks the platform's actual link and doesn't flip until we've drained to 0, so
            // hops A→B (no null in between) still animate the clear-then-link.
            float goal = (targetPlayerUUID == null) ? 0f : 1f;
            if (connectionProgress < goal) {
                connectionProgress = Math.min(goal, connectionProgress + PROGRESS_DELTA_PER_TICK);
                changed = true;
            } else if (connectionProgress > goal) {
                connectionProgress = Math.max(goal, connectionProgress - PROGRESS_DELTA_PER_TICK);
                changed = true;
            }
        } else {
            // Target changed — run the outgoing animation to 0 before hopping to the new target.
            if (connectionProgress > 0f) {
                connectionProgress = Math.max(0f, connectionProgress - PROGRESS_DELTA_PER_TICK);
                changed = true;
            }
            // connectedPlayerUUID only switches once progress reaches 0. From 1.0 at 0.1 per tick
            // that takes about 10 ticks.
            if (connectionProgress <= 0f) {
                connectedPlayerUUID = targetPlayerUUID;
                changed = true;
            }
        }
        if (changed) {
            syncDirty = true;
            m_6596_();
        }
    }

    private boolean forceSyncNow = false;

    private void maybeSync() {
        if (!syncDirty || f_58857_ == null) {
            return;
        }
        long now = f_58857_.m_46467_();
        // Rate-limit block updates to the client; the limit is bypassed when a sync is forced
        // or once the connection progress has settled at its goal.
        boolean reachedGoal = Objects.equals(targetPlayerUUID, connectedPlayerUUID)
                && (connectionProgress == 0f || connectionProgress == 1f);
        if (!forceSyncNow && now - lastSyncedTick < SYNC_PERIOD_TICKS && !reachedGoal) {
            return;
        }
        BlockState state = m_58900_();
        f_58857_.m_7260_(m_58899_(), state, state, 2);
        lastSyncedTick = now;
        lastSyncedProgress = connectionProgress;
        lastSyncedConnected = connectedPlayerUUID;
        lastSyncedTarget = targetPlayerUUID;
        syncDirty = false;
        forceSyncNow = false;
    }

    @Override
    public void m_7651_() {
        super.m_7651_();
        // On the server, all claims held by this platform are released. The two-argument remove
        // leaves alone any other entity now registered under the same id.
        if (f_58857_ != null && !f_58857_.m_5776_() && uniqueId != null) {
            PlatformClaims.releasePlatform(uniqueId);
            synchronized (BY_UNIQUE_ID) {
                BY_UNIQUE_ID.remove(uniqueId, this);
            }
        }
    }

    /**
     * Moves as much of {@code stack} as fits into the platform's output slots (slots 9-17), inserting copies;
     * {@code stack} itself is not modified. Returns the number of items actually inserted, 0 when nothing fit.
     */
    public int tryInsertToOutput(ItemStack stack) {
        if (stack.m_41619_()) {
            return 0;
        }
        int initialCount = stack.m_41613_();
        int remaining = initialCount;
        for (int slotIdx : _outputSlots) {
            if (remaining <= 0) {
                break;
            }
            ItemStack existing = _inventory.get(slotIdx);
            if (!existing.m_41619_() && BackpackItem.canStacksTogether(existing, stack)) {
                int space = existing.m_41741_() - existing.m_41613_();
                if (space > 0) {
                    int toAdd = Math.min(space, remaining);
                    existing.m_41769_(toAdd);
                    remaining -= toAdd;
                }
            }
        }
        // Then fill empty slots
        for (int slotIdx : _outputSlots) {
            if (remaining <= 0) {
                break;
            }
            ItemStack existing = _inventory.get(slotIdx);
            if (existing.m_41619_()) {
                // Each newly filled slot is capped at the item's maximum stack size.
                int toAdd = Math.min(stack.m_41741_(), remaining);
                ItemStack newStack = stack.m_41777_();
                newStack.m_41764_(toAdd);
                _inventory.set(slotIdx, newStack);
                remaining -= toAdd;
            }
        }
        int inserted = initialCount - remaining;
        if (inserted > 0) {
            m_6596_();
        }
        return inserted;
    }

    public void spawnOutgoingFlight(ItemStack item) {
        if (f_58857_ == null || f_58857_.m_5776_() || item.m_41619_()) {
            return;
        }
        // sideSign -1 marks a flight from the backpack to the platform.
        activeFlights.add(new ItemFlight(item.m_41777_(), (byte) -1, f_58857_.m_46467_(), FLIGHT_DURATION_TICKS));
        syncDirty = true;
        forceSyncNow = true;
        m_6596_();
    }

    /**
     * Keep the model visible when the player is behind the model block, since a bit of
     * the model can extend above the base block.
     */
    public AABB getRenderBoundingBox() {
        // The box reaches one block out on each horizontal side, and up to SCAN_HEIGHT_ABOVE + 2
        // above the base.
        BlockPos p = m_58899_();
        return new AABB(
                p.m_123341_() - 1,
                p.m_123342_(),
                p.m_123343_() - 1,
                p.m_123341_() + 2,
                p.m_123342_() + 1 + SCAN_HEIGHT_ABOVE + 1.0,
                p.m_123343_() + 2
        );
    }


    @Override
    public void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // The id is saved so that claims and the registry still refer to the same platform after a
        // reload.
        if (uniqueId != null) {
            tag.m_128362_("UniqueId", uniqueId);
        }
        tag.m_128350_("ConnectionProgress", connectionProgress);
        if (connectedPlayerUUID != null) {
            tag.m_128362_("ConnectedPlayer", connectedPlayerUUID);
        }
        if (targetPlayerUUID != null) {
            tag.m_128362_("TargetPlayer", targetPlayerUUID);
        }
        ListTag flightsTag = new ListTag();
        for (ItemFlight f : activeFlights) {
            CompoundTag t = new CompoundTag();
            t.m_128365_("Item", f.item().m_41739_(new CompoundTag()));
            t.m_128344_("Side", f.sideSign());
            t.m_128356_("Start", f.startTick());
            t.m_128405_("Dur", f.durationTicks());
            flightsTag.add(t);
        }
        tag.m_128365_("Flights", flightsTag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        if (tag.m_128403_("UniqueId")) {
            this.uniqueId = tag.m_128342_("UniqueId");
        }
        // A missing value reads as 0, so the link restarts from an unlinked look.
        this.connectionProgress = tag.m_128457_("ConnectionProgress");
        this.connectedPlayerUUID = tag.m_128403_("ConnectedPlayer") ? tag.m_128342_("ConnectedPlayer") : null;
        this.targetPlayerUUID = tag.m_128403_("TargetPlayer") ? tag.m_128342_("TargetPlayer") : null;
        this.activeFlights.clear();
        // 9 = list tag, 10 = compound tag
        if (tag.m_128425_("Flights", 9)) {
            ListTag flightsTag = tag.m_128437_("Flights", 10);
            for (int i = 0; i < flightsTag.size(); i++) {
                CompoundTag t = flightsTag.m_128728_(i);
                activeFlights.add(new ItemFlight(
                        ItemStack.m_41712_(t.m_128469_("Item")),
                        t.m_128445_("Side"),
                        t.m_128454_("Start"),
                        t.m_128451_("Dur")
                ));
            }
        }
    }
}
