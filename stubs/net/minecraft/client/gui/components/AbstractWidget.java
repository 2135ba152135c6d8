// Stand-in for Minecraft 1.20.1's AbstractWidget: a box with a message, clicked with the left button while active and visible.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, net.minecraft.client.gui.components.events.GuiEventListener, net.minecraft.client.gui.narration.NarratableEntry {
    protected int f_93618_, f_93619_; // width, height
    public boolean f_93623_ = true, f_93624_ = true; // active, visible
    private final int x, y;
    private Component message;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        f_93618_ = width;
        f_93619_ = height;
        this.message = message;
    }

    public int m_252754_() { return x; } // getX
    public int m_252907_() { return y; } // getY
    public void m_93666_(Component message) { this.message = message; } // setMessage
    public Component m_6035_() { return message; } // getMessage
    public void m_88315_(net.minecraft.client.gui.GuiGraphics g, int mouseX, int mouseY, float partialTick) {}
    public boolean m_5953_(double x, double y) { return f_93623_ && f_93624_ && x >= this.x && y >= this.y && x < this.x + f_93618_ && y < this.y + f_93619_; }
    public void m_5716_(double x, double y) {} // onClick

    public boolean m_6375_(double x, double y, int button) {
        if (button != 0 || !m_5953_(x, y)) return false;
        m_5716_(x, y);
        return true;
    }
}
