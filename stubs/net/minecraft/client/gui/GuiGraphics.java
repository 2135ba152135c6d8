// Stand-in for Minecraft 1.20.1's GuiGraphics: draws nothing.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Draws nothing; drawString only returns the end x from the stub font's width.
 */
public class GuiGraphics {
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {} // fill
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return x + font.m_92852_(text); } // drawString
    public void m_280480_(ItemStack stack, int x, int y) {} // renderItem
    public void m_280370_(Font font, ItemStack stack, int x, int y) {} // renderItemDecorations
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {} // blit
}
