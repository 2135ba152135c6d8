// Stand-in for Minecraft 1.20.1's Renderable.
package net.minecraft.client.gui.components;

public interface Renderable {
    void m_88315_(net.minecraft.client.gui.GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick); // render
}
