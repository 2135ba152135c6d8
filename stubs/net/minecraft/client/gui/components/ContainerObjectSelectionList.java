// Stand-in for Minecraft 1.20.1's ContainerObjectSelectionList: rows that hold child widgets.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.*;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractSelectionList<E> {
    public ContainerObjectSelectionList(net.minecraft.client.Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) { super(minecraft, width, height, y0, y1, itemHeight); }

    public abstract static class Entry<E extends Entry<E>> extends AbstractSelectionList.Entry<E> implements ContainerEventHandler {
        private GuiEventListener focused;

        public abstract java.util.List<? extends net.minecraft.client.gui.narration.NarratableEntry> m_142437_(); // narratables
        public GuiEventListener m_7222_() { return focused; }
        /**
         * Only stores the child; Minecraft's entry also unfocuses the old child and focuses the
         * new one.
         */
        public void m_7522_(GuiEventListener focused) { this.focused = focused; }
    }
}
