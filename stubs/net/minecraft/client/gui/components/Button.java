// Stand-in for Minecraft 1.20.1's Button: runs its OnPress when clicked.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    public interface OnPress { void m_93750_(Button button); } // onPress
    private final OnPress onPress;

    Button(int[] b, Component message, OnPress onPress) { super(b[0], b[1], b[2], b[3], message); this.onPress = onPress; }

    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); } // builder
    public void m_5716_(double x, double y) { onPress.m_93750_(this); }

    public record Builder(Component message, OnPress onPress, int... bounds) {
        public Builder m_252987_(int x, int y, int width, int height) { return new Builder(message, onPress, x, y, width, height); } // bounds
        /**
         * Needs bounds() first, since the bounds array is read directly; Minecraft's builder
         * defaults to 150 by 20 at 0, 0.
         */
        public Button m_253136_() { return new Button(bounds, message, onPress); } // build
    }
}
