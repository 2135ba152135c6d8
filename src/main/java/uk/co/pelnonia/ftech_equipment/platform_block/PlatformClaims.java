package uk.co.pelnonia.ftech_equipment.platform_block;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * Which platform owns each player, so that two platforms never link to the same player.
 * Platforms are named by their saved uniqueId, which outlives the loaded block entity.
 */
public class PlatformClaims {
    // player UUID -> platform uniqueId
    private static final Map<UUID, UUID> OWNERS = new HashMap<>();

    @Nullable
    public static synchronized UUID getOwner(UUID playerUuid) {
        return OWNERS.get(playerUuid);
    }

    /**
     * True when the player was free (and is now this platform's) or already belonged to it.
     */
    public static synchronized boolean tryClaim(UUID playerUuid, UUID platformId) {
        UUID owner = OWNERS.putIfAbsent(playerUuid, platformId);
        return owner == null || owner.equals(platformId);
    }

    /**
     * A platform dropping a stale target must not free a player another platform now holds.
     */
    public static synchronized void releaseIfHolds(UUID playerUuid, UUID platformId) {
        OWNERS.remove(playerUuid, platformId);
    }

    public static synchronized void releasePlatform(UUID platformId) {
        OWNERS.values().removeIf(platformId::equals);
    }
}
