// Stand-in for Minecraft 1.20.1's ClientTooltipComponent.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.*;

public interface ClientTooltipComponent {
    int m_142103_(); // getHeight
    int m_142069_(Font font); // getWidth
    default void m_183452_(Font font, int x, int y, GuiGraphics g) {} // renderImage

    static ClientTooltipComponent m_169950_(net.minecraft.world.inventory.tooltip.TooltipComponent c) { // create, by the factory registered through Forge
        return net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent.create(c);
    }
}
