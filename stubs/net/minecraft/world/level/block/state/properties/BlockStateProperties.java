// Stand-in for Minecraft 1.20.1's BlockStateProperties.
package net.minecraft.world.level.block.state.properties;

import static net.minecraft.core.Direction.*;

public class BlockStateProperties {
    /**
     * Minecraft's facing property also allows up and down.
     */
    public static final DirectionProperty f_61374_ = new DirectionProperty("facing", NORTH, EAST, SOUTH, WEST);
}
