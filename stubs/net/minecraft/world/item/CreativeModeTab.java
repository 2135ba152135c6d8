// Stand-in for Minecraft 1.20.1's CreativeModeTab.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    public record ItemDisplayParameters() {}
    public interface Output {
        void m_246342_(ItemStack stack);
        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); }
    }
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }
    public static class Builder {
        Component title;
        Supplier<ItemStack> icon;
        DisplayItemsGenerator items = (p, o) -> {};

        public Builder m_257941_(Component c) { title = c; return this; }
        public Builder m_257737_(Supplier<ItemStack> s) { icon = s; return this; }
        public Builder m_257501_(DisplayItemsGenerator g) { items = g; return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }

    private final Builder b;

    private CreativeModeTab(Builder b) { this.b = b; }
    public static Builder builder() { return new Builder(); }
    /**
     * Unlike Minecraft, which returns the list built when the tab's contents are built, this runs
     * the generator again on each call.
     */
    public Collection<ItemStack> m_261235_() {
        List<ItemStack> items = new ArrayList<>();
        b.items.m_257865_(new ItemDisplayParameters(), items::add);
        return items;
    }
}
