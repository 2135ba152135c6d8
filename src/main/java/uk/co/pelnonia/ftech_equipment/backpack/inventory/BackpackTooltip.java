/*
 * Carries the upgrade stacks that the backpack's tooltip image draws.
 */
package uk.co.pelnonia.ftech_equipment.backpack.inventory;

import java.util.List;

import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public record BackpackTooltip(List<ItemStack> upgrades) implements TooltipComponent {
}
