// Stand-in for Minecraft 1.20.1's GuiEventListener.
package net.minecraft.client.gui.components.events;

/**
 * Each input handler declines its event by default.
 */
public interface GuiEventListener {
    default boolean m_6375_(double x, double y, int button) { return false; } // mouseClicked
    default boolean m_6050_(double x, double y, double delta) { return false; } // mouseScrolled
    default boolean m_7933_(int key, int scan, int modifiers) { return false; } // keyPressed
    default boolean m_5953_(double x, double y) { return false; } // isMouseOver
    default void m_93692_(boolean focused) {} // setFocused
}
