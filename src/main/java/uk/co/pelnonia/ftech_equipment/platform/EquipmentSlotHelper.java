package uk.co.pelnonia.ftech_equipment.platform;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class EquipmentSlotHelper {

    @Nullable
    public static ItemStack getEquippedBackpack(LivingEntity entity, Item backpackItem) {
        ItemStack worn = entity.m_6844_(EquipmentSlot.CHEST); // getItemBySlot
        return worn.m_150930_(backpackItem) ? worn : null;
    }

    // The backpack is worn in the chest slot. Only an empty one takes it, so armour stays on.
    public static void equipBackpack(Player player, ItemStack stack) {
        if (!player.m_6844_(EquipmentSlot.CHEST).m_41619_()) {
            return;
        }
        // split leaves the hand stack empty.
        player.m_8061_(EquipmentSlot.CHEST, stack.m_41620_(1)); // setItemSlot
    }
}
