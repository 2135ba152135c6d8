/*
 * Switches locomotion on or off for the worn backpack through the shared toggle, ignoring players
 * without one.
 */
package uk.co.pelnonia.ftech_equipment.networking.handler;

import net.minecraft.server.level.ServerPlayer;

import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;

public class LocomotionToggleHandler {
    public static void handle(ServerPlayer player, boolean enabled) {
        ItemPickupToggleHandler.toggle(player, enabled, BackpackItem::setLocomotionEnabled);
    }
}
