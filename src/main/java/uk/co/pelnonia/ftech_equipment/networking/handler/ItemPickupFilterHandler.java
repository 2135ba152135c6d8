/*
 * Turns the item ids a client sent into items and stores them, with the mode, as the worn
 * backpack's pickup filter, replacing the old one.
 */
package uk.co.pelnonia.ftech_equipment.networking.handler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItemPickupFilterComponent;

public class ItemPickupFilterHandler {
    public static void handle(ServerPlayer player, byte mode, List<String> itemIds) {
        ItemStack backpack = FTechEquipment.getBackpackOnPlayer(player);
        if (backpack == null) {
            return;
        }
        // A new list is built so that only known items reach the component; entries keep their
        // order, and duplicates are kept.
        List<Item> items = new ArrayList<>();
        for (String itemId : itemIds) {
            // An id this game does not know (a removed mod's item) is left out.
            ResourceLocation key = ResourceLocation.m_135820_(itemId); // tryParse
            // For "minecraft:stone" both checks pass and the item is added; for "Bad Id" tryParse
            // gives null, so the entry is skipped.
            if (key != null && BuiltInRegistries.f_257033_.m_7804_(key)) { // containsKey
                items.add(BuiltInRegistries.f_257033_.m_7745_(key));
            }
        }
        // A mode byte of 1 is whitelist and any other byte is blacklist, the same rule the attack
        // target filter uses.
        BackpackItem.setItemPickupFilter(backpack, new BackpackItemPickupFilterComponent(
                mode == 1 ? BackpackItemPickupFilterComponent.FilterMode.WHITELIST : BackpackItemPickupFilterComponent.FilterMode.BLACKLIST,
                items));
    }
}
