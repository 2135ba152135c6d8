// Stand-in for Minecraft 1.20.1's AbstractSelectionList: rows of itemHeight from y0 + 4, scrolled; hit-tests and has rows drawn.
package net.minecraft.client.gui.components;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.*;

/**
 * Only the rows are drawn here; Minecraft's list also draws the background, header, scrollbar and
 * top and bottom shadows, so the flags that switch those are accepted and ignored, though the
 * header height still shifts the rows.
 */
public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry<E>> extends AbstractContainerEventHandler implements Renderable, net.minecraft.client.gui.narration.NarratableEntry {
    protected final Minecraft f_93386_; // minecraft
    protected final int f_93387_; // itemHeight
    protected int f_93388_, f_93390_, f_93391_, f_93392_, f_93393_; // width, y0, y1, x1, x0
    private final List<E> children = new ArrayList<>();
    private int header;
    private double scroll;

    public AbstractSelectionList(Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) {
        f_93386_ = minecraft;
        f_93388_ = f_93392_ = width;
        f_93390_ = y0;
        f_93391_ = y1;
        f_93387_ = itemHeight;
    }

    public void m_93488_(boolean render) {} // setRenderBackground
    public void m_93496_(boolean render) {} // setRenderTopAndBottom
    protected void m_93473_(boolean render, int height) { header = render ? height : 0; } // setRenderHeader
    public void m_93507_(int left) { f_93393_ = left; f_93392_ = left + f_93388_; } // setLeftPos
    public int m_5759_() { return 220; } // getRowWidth
    protected int m_5756_() { return f_93388_ / 2 + 124; } // getScrollbarPosition
    private int rowLeft() { return f_93393_ + f_93388_ / 2 - m_5759_() / 2; }
    public List<E> m_6702_() { return children; }
    protected int m_7085_(E entry) { children.add(entry); return children.size() - 1; } // addEntry
    public double m_93517_() { return scroll; } // getScrollAmount
    public void m_93410_(double amount) { scroll = Math.max(0, Math.min(amount, children.size() * f_93387_ + header - (f_93391_ - f_93390_ - 4))); } // setScrollAmount
    /**
     * Does nothing here, so a click on the scrollbar never starts dragging it, unlike Minecraft,
     * where a left click there does.
     */
    protected void m_93481_(double x, double y, int button) {} // updateScrollingState
    protected void m_7733_(GuiGraphics g) {} // renderBackground
    public boolean m_5953_(double x, double y) { return y >= f_93390_ && y <= f_93391_ && x >= f_93393_ && x <= f_93392_; }

    protected final E m_93412_(double x, double y) { // getEntryAtPosition
        int offset = (int) Math.floor(y - f_93390_) - header - 4 + (int) scroll;
        boolean inRow = x < m_5756_() && x >= rowLeft() && x <= rowLeft() + m_5759_();
        return inRow && offset >= 0 && offset / f_93387_ < children.size() ? children.get(offset / f_93387_) : null;
    }

    public boolean m_6375_(double x, double y, int button) {
        E entry = m_5953_(x, y) ? m_93412_(x, y) : null;
        if (entry == null || !entry.m_6375_(x, y, button)) return false;
        m_7522_(entry);
        return true;
    }

    public boolean m_6050_(double x, double y, double delta) {
        m_93410_(scroll - delta * f_93387_ / 2);
        return true;
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        E hovered = m_5953_(mouseX, mouseY) ? m_93412_(mouseX, mouseY) : null;
        for (int i = 0; i < children.size(); i++) {
            int top = f_93390_ + 4 + header + i * f_93387_ - (int) scroll;
            if (top + f_93387_ >= f_93390_ && top <= f_93391_) children.get(i).m_6311_(g, i, top, rowLeft() + 2, m_5759_(), f_93387_ - 4, mouseX, mouseY, children.get(i) == hovered, partialTick);
        }
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract void m_6311_(GuiGraphics g, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick); // render
    }
}
