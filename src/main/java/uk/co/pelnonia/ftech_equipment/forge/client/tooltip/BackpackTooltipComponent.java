package uk.co.pelnonia.ftech_equipment.forge.client.tooltip;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.item.ItemStack;

import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackTooltip;

/**
 * Draws the fitted upgrades of a backpack as a row of item icons under its tooltip text.
 */
public class BackpackTooltipComponent implements ClientTooltipComponent {
    private static final int ICON_SIZE = 18;

    private final List<ItemStack> upgrades;

    public BackpackTooltipComponent(BackpackTooltip tooltip) {
        // Empty slots are left out so the row has no gaps and takes no room without upgrades.
        this.upgrades = tooltip.upgrades().stream().filter(stack -> !stack.m_41619_()).toList();
    }

    @Override
    public int m_142103_() { // getHeight
        return upgrades.isEmpty() ? 0 : ICON_SIZE;
    }

    @Override
    public int m_142069_(Font font) { // getWidth
        return upgrades.size() * ICON_SIZE;
    }

    @Override
    public void m_183452_(Font font, int x, int y, GuiGraphics guiGraphics) { // renderImage
        for (int i = 0; i < upgrades.size(); i++) {
            guiGraphics.m_280480_(upgrades.get(i), x + i * ICON_SIZE, y);
        }
    }
}
