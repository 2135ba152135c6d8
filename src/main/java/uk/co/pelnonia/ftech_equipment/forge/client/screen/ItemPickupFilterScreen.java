/*
 * Edits the worn backpack's item pickup filter on the client, using the shared filter layout with
 * item ids as the entries. The constructor copies the current mode and items into the screen's own
 * state. toEntry accepts only ids that the item registry holds, and send turns the entries back
 * into items and passes the whole filter, with its mode, to the networking helper.
 */
package uk.co.pelnonia.ftech_equipment.forge.client.screen;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItemPickupFilterComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItemPickupFilterComponent.FilterMode;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.ItemPickupFilterMenu;
import uk.co.pelnonia.ftech_equipment.networking.FTechEquipmentNetworking;

/**
 * Edits which items the backpack's arms pick up. Entries are item ids.
 */
@OnlyIn(Dist.CLIENT)
public class ItemPickupFilterScreen extends FilterScreen<ItemPickupFilterMenu> {
    public ItemPickupFilterScreen(ItemPickupFilterMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The filter is read from the worn backpack only here, so after this the screen's copy is
        // what send reports.
        BackpackItemPickupFilterComponent filter = BackpackItem.getItemPickupFilter(BackpackInventoryScreen.wornBackpack());
        whitelist = filter.mode() == FilterMode.WHITELIST;
        // Each item becomes its registry id string, the same form toEntry produces, so loaded
        // entries and typed entries look alike.
        filter.items().forEach(item -> entries.add(BuiltInRegistries.f_257033_.m_7981_(item).toString())); // getKey
    }

    @Override
    String toEntry(String typed) {
        // Only registered items can be listed; anything else would never match a stack.
        ResourceLocation id = ResourceLocation.m_135820_(typed); // tryParse
        // Typing "stone" parses to minecraft:stone and is stored in that full form. Text that is
        // not a valid id, such as one with spaces or upper case, makes tryParse give null. A
        // well-formed id of no registered item also gives null, and the add button then does
        // nothing.
        return id != null && BuiltInRegistries.f_257033_.m_7804_(id) ? id.toString() : null; // containsKey
    }

    @Override
    void send() {
        // Each entry came from the registry or passed toEntry, so looking it up again finds its
        // item.
        FTechEquipmentNetworking.sendItemPickupFilter(whitelist ? FilterMode.WHITELIST : FilterMode.BLACKLIST,
                entries.stream().map(id -> BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id))).toList()); // get
    }
}
