// Stand-in for Minecraft 1.20.1's EditBox: a text field's value.
package net.minecraft.client.gui.components;

public class EditBox extends AbstractWidget {
    private String value = "";
    private boolean focused;

    public EditBox(net.minecraft.client.gui.Font font, int x, int y, int width, int height, net.minecraft.network.chat.Component message) { super(x, y, width, height, message); }
    /**
     * Kept whole; Minecraft cuts the text to the box's maximum length, 32 by default.
     */
    public void m_94144_(String value) { this.value = value; } // setValue
    public String m_94155_() { return value; } // getValue
    public void m_93692_(boolean focused) { this.focused = focused; }
    public boolean m_94204_() { return f_93624_ && focused && f_93623_; } // canConsumeInput
}
