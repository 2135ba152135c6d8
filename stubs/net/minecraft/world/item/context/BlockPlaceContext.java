// Stand-in for Minecraft 1.20.1's BlockPlaceContext.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.entity.player.Player;

public record BlockPlaceContext(Player player, BlockPos m_8083_) {
    /**
     * A null player throws here, unlike Minecraft, which answers NORTH.
     */
    public Direction m_8125_() { return player.m_6350_(); }
}
