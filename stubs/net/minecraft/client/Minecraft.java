// Stand-in for Minecraft 1.20.1's Minecraft: the client's player, font, screen and item renderer.
package net.minecraft.client;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public net.minecraft.client.player.LocalPlayer f_91074_; // player
    public final net.minecraft.client.gui.Font f_91062_ = new net.minecraft.client.gui.Font(); // font
    public net.minecraft.client.gui.screens.Screen f_91080_; // screen

    public static Minecraft m_91087_() { return INSTANCE; } // getInstance
    public net.minecraft.client.renderer.entity.ItemRenderer m_91291_() { return new net.minecraft.client.renderer.entity.ItemRenderer(); } // getItemRenderer

    public void m_91152_(net.minecraft.client.gui.screens.Screen screen) { // setScreen; the window is 960 x 540 GUI pixels
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, 960, 540);
    }
}
