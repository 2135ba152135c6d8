// Stand-in for Minecraft 1.20.1's ChatFormatting: text colours.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only eight colours exist here; Minecraft's enum has more constants.
     */
    GRAY(0xAAAAAA), DARK_GRAY(0x555555), RED(0xFF5555), GREEN(0x55FF55), YELLOW(0xFFFF55), GOLD(0xFFAA00), AQUA(0x55FFFF), WHITE(0xFFFFFF);

    private final Integer color;

    ChatFormatting(Integer color) { this.color = color; }
    public Integer m_126665_() { return color; }
}
