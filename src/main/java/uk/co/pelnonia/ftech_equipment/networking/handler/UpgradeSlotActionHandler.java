package uk.co.pelnonia.ftech_equipment.networking.handler;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.StorageUpgradeItem;

public class UpgradeSlotActionHandler {
    /**
     * A click on upgrade slot slotIndex (0 to 8). Only the upgrade items of backpack.upgrade go in.
     */
    public static void handle(ServerPlayer player, int slotIndex, boolean rightClick, boolean shiftHeld) {
        ItemStack backpack = FTechEquipment.getBackpackOnPlayer(player);
        if (backpack == null) {
            return;
        }
        ItemStack inSlot = BackpackItem.getUpgradeSlot(backpack, slotIndex);
        // Taking out a storage upgrade would leave more items stored than the backpack holds.
        if (inSlot.m_41720_() instanceof StorageUpgradeItem storageUpgrade
                && !BackpackItem.canRemoveStorageUpgrade(backpack, storageUpgrade)) {
            player.m_5661_(Component.m_237110_("message.f_tech_equipment.storage_upgrade_over_capacity",
                    new Object[]{BackpackItem.getItemsOverCapacity(backpack, storageUpgrade)}), true); // displayClientMessage, action bar
            return;
        }
        // Every upgrade item class lives in backpack.upgrade; the blank upgrade is a plain Item and
        // stays out.
        ItemStack placed = SingleItemSlotClick.click(player, inSlot, shiftHeld,
                stack -> stack.m_41720_().getClass().getPackage() == StorageUpgradeItem.class.getPackage());
        if (placed != null) {
            BackpackItem.setUpgradeSlot(backpack, slotIndex, placed);
        }
    }
}
