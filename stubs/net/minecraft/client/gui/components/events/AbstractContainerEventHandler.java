// Stand-in for Minecraft 1.20.1's AbstractContainerEventHandler: the focused child.
package net.minecraft.client.gui.components.events;

/**
 * Keeps one focused child, moving the focus flag across.
 */
public abstract class AbstractContainerEventHandler implements ContainerEventHandler {
    private GuiEventListener focused;

    public GuiEventListener m_7222_() { return focused; }
    public void m_7522_(GuiEventListener listener) {
        if (focused != null) focused.m_93692_(false);
        if (listener != null) listener.m_93692_(true);
        focused = listener;
    }
}
