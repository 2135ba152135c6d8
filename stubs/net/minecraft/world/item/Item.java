// Stand-in for Minecraft 1.20.1's Item.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.level.*;

public class Item implements ItemLike {
    public static class Properties {
        int maxStackSize = 64, maxDamage;

        public Properties m_41487_(int size) { maxStackSize = size; return this; }
        /**
         * Rarity is ignored here.
         */
        public Properties m_41497_(Rarity r) { return this; }
        public Properties m_41503_(int damage) { maxDamage = damage; maxStackSize = 1; return this; }
    }

    final int maxStackSize, maxDamage;

    public Item(Properties p) { maxStackSize = p.maxStackSize; maxDamage = p.maxDamage; }
    public Item m_5456_() { return this; }
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { return InteractionResultHolder.m_19098_(player.m_21120_(hand)); }
    public Optional<TooltipComponent> m_142422_(ItemStack stack) { return Optional.empty(); }
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {}
    public boolean m_142522_(ItemStack stack) { return stack.m_41773_() > 0; }
    public int m_142158_(ItemStack stack) { return Math.round(13 - stack.m_41773_() * 13F / maxDamage); }
    /**
     * Unlike Minecraft, whose bar shifts from green to red with damage, the colour is always
     * green.
     */
    public int m_142159_(ItemStack stack) { return 0x00FF00; }
}
