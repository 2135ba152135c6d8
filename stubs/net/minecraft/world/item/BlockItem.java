// Stand-in for Minecraft 1.20.1's BlockItem.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    /**
     * Links the block to this item when constructed, whereas Minecraft makes that link when the
     * item is registered.
     */
    public BlockItem(Block block, Properties properties) {
        super(properties);
        block.item = this;
    }
}
