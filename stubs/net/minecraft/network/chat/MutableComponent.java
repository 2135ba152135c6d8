// Stand-in for Minecraft 1.20.1's MutableComponent: text, or a translation key shown as is
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;

    MutableComponent(String text, Object[] args) { this.text = text; this.args = args; }
    public String getString() { return text; }
    public Object[] getArgs() { return args; }
    public MutableComponent m_130940_(ChatFormatting f) { return this; }
    public String toString() { return text; }
}
