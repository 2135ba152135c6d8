package uk.co.pelnonia.ftech_equipment.backpack.action;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Work an action found for an idle arm: where it reaches, what it carries there and the action's
 * own state.
 */
public record ArmTask(Vec3 targetPos, ItemStack holdingStack, CompoundTag actionState) {
}
