package uk.co.pelnonia.ftech_equipment.forge.client.screen;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import uk.co.pelnonia.ftech_equipment.backpack.BackpackAttackTargetFilterComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackAttackTargetFilterComponent.FilterMode;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.AttackTargetFilterMenu;
import uk.co.pelnonia.ftech_equipment.networking.FTechEquipmentNetworking;

/**
 * Edits which entities the backpack's arms attack. Entries are entity type ids, kept even when not
 * registered so that types of mods not loaded yet can be listed too.
 */
@OnlyIn(Dist.CLIENT)
public class AttackTargetFilterScreen extends FilterScreen<AttackTargetFilterMenu> {
    public AttackTargetFilterScreen(AttackTargetFilterMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        BackpackAttackTargetFilterComponent filter = BackpackItem.getAttackTargetFilter(BackpackInventoryScreen.wornBackpack());
        whitelist = filter.mode() == FilterMode.WHITELIST;
        entries.addAll(filter.entries());
    }

    @Override
    String toEntry(String typed) {
        // The filter compares full entity type ids, so "zombie" is kept as "minecraft:zombie".
        ResourceLocation id = typed.isEmpty() ? null : ResourceLocation.m_135820_(typed); // tryParse
        return id == null ? null : id.toString();
    }

    @Override
    void send() {
        FTechEquipmentNetworking.sendAttackTargetFilter(whitelist ? FilterMode.WHITELIST : FilterMode.BLACKLIST, entries);
    }
}
