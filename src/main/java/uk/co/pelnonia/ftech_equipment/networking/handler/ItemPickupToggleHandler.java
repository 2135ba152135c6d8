/*
 * Turns item pickup on or off, and holds the toggle routine that other toggle handlers call with
 * their own setter.
 */
package uk.co.pelnonia.ftech_equipment.networking.handler;

import java.util.function.BiConsumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;

public class ItemPickupToggleHandler {
    public static void handle(ServerPlayer player, boolean enabled) {
        toggle(player, enabled, BackpackItem::setItemPickupEnabled);
    }

    // Shared by the four toggle handlers.
    static void toggle(ServerPlayer player, boolean enabled, BiConsumer<ItemStack, Boolean> setter) {
        ItemStack backpack = FTechEquipment.getBackpackOnPlayer(player);
        // The setter runs only when the player wears a backpack; otherwise the packet has no
        // effect.
        if (backpack != null) {
            setter.accept(backpack, enabled);
        }
    }
}
