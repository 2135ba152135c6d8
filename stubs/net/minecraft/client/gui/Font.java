// Stand-in for Minecraft 1.20.1's Font: 6 px per character, lines 9 px high.
package net.minecraft.client.gui;

public class Font {
    public final int f_92710_ = 9; // lineHeight

    public int m_92852_(net.minecraft.network.chat.Component text) { return 6 * text.getString().length(); } // width
}
