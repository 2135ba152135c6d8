package uk.co.pelnonia.ftech_equipment.forge.client.screen;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import uk.co.pelnonia.ftech_equipment.backpack.BackpackAttackTargetFilterComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackAttackTargetFilterComponent.FilterMode;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.AttackTargetFilterMenu;
import uk.co.pelnonia.ftech_equipment.networking.FTechEquipmentNetworking;

/**
 * Edits which entities the backpack's arms attack. Entries are entity type ids, kept as typed so
 * that types of mods not loaded yet can be listed too.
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
        return typed.isEmpty() ? null : typed;
    }

    @Override
    void send() {
        FTechEquipmentNetworking.sendAttackTargetFilter(whitelist ? FilterMode.WHITELIST : FilterMode.BLACKLIST, entries);
    }
}
