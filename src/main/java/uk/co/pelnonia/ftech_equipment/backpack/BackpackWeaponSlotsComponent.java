/*
 * Keeps one weapon per arm by BackpackArm ordinal and saves them with the drill slots' list
 * helpers. It also decides what counts as a weapon: a stack that fails m_41619_ and whose item is
 * a SwordItem.
 */
package uk.co.pelnonia.ftech_equipment.backpack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;

/**
 * One weapon per arm, stored like the drill slots.
 */
public record BackpackWeaponSlotsComponent(List<ItemStack> weapons) {
    public static final BackpackWeaponSlotsComponent EMPTY = new BackpackWeaponSlotsComponent(Collections.nCopies(8, ItemStack.f_41583_));

    public static BackpackWeaponSlotsComponent fromNbt(CompoundTag nbt) {
        return new BackpackWeaponSlotsComponent(BackpackDrillSlotsComponent.stacksFromNbt(nbt));
    }

    public CompoundTag toNbt() {
        return BackpackDrillSlotsComponent.stacksToNbt(weapons);
    }

    public ItemStack getWeaponForArm(BackpackArm arm) {
        return weapons.get(arm.ordinal());
    }

    public BackpackWeaponSlotsComponent setWeaponForArm(BackpackArm arm, ItemStack weapon) {
        // Copies first, because EMPTY's list is unmodifiable and stored records must stay
        // unchanged.
        List<ItemStack> copy = new ArrayList<>(weapons);
        copy.set(arm.ordinal(), weapon);
        return new BackpackWeaponSlotsComponent(copy);
    }

    public boolean hasAnyWeapons() {
        return weapons.stream().anyMatch(x -> !x.m_41619_());
    }

    /**
     * AttackAction.findTask uses this check to skip an arm with no sword in its slot.
     */
    public static boolean isValidWeapon(ItemStack stack) {
        return !stack.m_41619_() && stack.m_41720_() instanceof SwordItem;
    }
}
