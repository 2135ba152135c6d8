package uk.co.pelnonia.ftech_equipment.networking.handler;

import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.upgrade.StorageUpgradeItem;

public class UpgradeSlotActionHandler {
    public static void handle(ServerPlayer player, int slotIndex, boolean rightClick, boolean shiftHeld) {
        ItemStack backpack = FTechEquipment.getBackpackOnPlayer(player);
        if (backpack == null) {
            return;
        }
        ItemStack inSlot = BackpackItem.getUpgradeSlot(backpack, slotIndex);
        if (inSlot.m_41720_() instanceof StorageUpgradeItem storageUpgrade
                && !BackpackItem.canRemoveStorageUpgrade(backpack, storageUpgrade)) {
            player.m_5661_(Component.m_237110_("message.f_tech_equipment.storage_upgrade_over_capacity",
                    new Object[]{BackpackItem.getItemsOverCapacity(backpack, storageUpgrade)}), true); // displayClientMessage, action bar
            return;
        }
        // Every upgrade class lives in backpack.upgrade; the blank upgrade is a plain Item.
        ItemStack placed = click(player, inSlot, shiftHeld,
                stack -> stack.m_41720_().getClass().getPackage() == StorageUpgradeItem.class.getPackage());
        if (placed != null) {
            BackpackItem.setUpgradeSlot(backpack, slotIndex, placed);
        }
    }

    // Shared by the upgrade, drill and weapon slots. They hold one item, so right clicks act as
    // left ones. Returns the slot's new content, or null when nothing moved.
    static ItemStack click(ServerPlayer player, ItemStack inSlot, boolean shiftHeld, Predicate<ItemStack> accepts) {
        if (shiftHeld) {
            return !inSlot.m_41619_() && player.m_150109_().m_36054_(inSlot) ? ItemStack.f_41583_ : null; // add
        }
        ItemStack carried = player.f_36096_.m_142621_(); // containerMenu.getCarried
        if (!carried.m_41619_() && !accepts.test(carried)) {
            return null;
        }
        player.f_36096_.m_142503_(inSlot); // setCarried
        return carried;
    }
}
