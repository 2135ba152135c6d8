package uk.co.pelnonia.ftech_equipment.backpack.inventory;

import java.util.List;

import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

/**
 * The tooltip image data: the upgrade slots, shown as item icons on the client.
 */
public record BackpackTooltip(List<ItemStack> upgrades) implements TooltipComponent {
}
