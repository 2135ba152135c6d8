// Stand-in for Minecraft 1.20.1's Screen: its widgets get the input and are drawn (into a GuiGraphics that draws nothing).
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.*;

public abstract class Screen extends AbstractContainerEventHandler implements Renderable {
    public static boolean shiftDown, controlDown; // held modifiers, set by StandInHost.setModifiers
    protected final net.minecraft.network.chat.Component f_96539_; // title
    public Minecraft f_96541_; // minecraft
    protected Font f_96547_; // font
    public int f_96543_, f_96544_; // width, height
    private final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(net.minecraft.network.chat.Component title) { f_96539_ = title; }

    public final void m_6575_(Minecraft minecraft, int width, int height) { // init
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    protected void m_7856_() {} // init
    protected <T extends GuiEventListener & Renderable & net.minecraft.client.gui.narration.NarratableEntry> T m_142416_(T widget) { children.add(widget); return widget; } // addRenderableWidget
    protected void m_169413_() { children.clear(); } // clearWidgets
    public List<? extends GuiEventListener> m_6702_() { return children; }
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) { for (var c : List.copyOf(children)) ((Renderable) c).m_88315_(g, mouseX, mouseY, partialTick); }
    public void m_86600_() {} // tick
    public void m_7379_() { f_96541_.m_91152_(null); } // onClose
    public static boolean m_96637_() { return controlDown; } // hasControlDown
    public static boolean m_96638_() { return shiftDown; } // hasShiftDown
}
