// Stand-in for Minecraft 1.20.1's ContainerEventHandler: passes input to its children.
package net.minecraft.client.gui.components.events;

import java.util.List;

public interface ContainerEventHandler extends GuiEventListener {
    List<? extends GuiEventListener> m_6702_(); // children
    GuiEventListener m_7222_(); // getFocused
    void m_7522_(GuiEventListener focused); // setFocused
    default void m_7897_(boolean dragging) {} // setDragging

    default boolean m_6375_(double x, double y, int button) { // the first child that takes the click gets the focus
        for (GuiEventListener child : List.copyOf(m_6702_())) if (child.m_6375_(x, y, button)) { m_7522_(child); return true; }
        return false;
    }

    default boolean m_6050_(double x, double y, double delta) {
        for (GuiEventListener child : List.copyOf(m_6702_())) if (child.m_5953_(x, y) && child.m_6050_(x, y, delta)) return true;
        return false;
    }

    default boolean m_7933_(int key, int scan, int modifiers) { return m_7222_() != null && m_7222_().m_7933_(key, scan, modifiers); }
}
