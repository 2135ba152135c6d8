// Stand-in for Minecraft 1.20.1's KeyMapping: held or not, and presses not yet consumed.
package net.minecraft.client;

public class KeyMapping {
    private boolean down;
    private int clicks;

    public KeyMapping(String name, int keyCode, String category) {}

    public boolean m_90859_() { return clicks > 0 && clicks-- > 0; } // consumeClick
    public boolean m_90857_() { return down; } // isDown

    public void m_7249_(boolean down) { // setDown; a press also counts a click, as the key callback does
        if (down && !this.down) clicks++;
        this.down = down;
    }
}
