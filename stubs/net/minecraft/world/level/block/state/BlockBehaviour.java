// Stand-in for Minecraft 1.20.1's BlockBehaviour.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    public static class Properties {
        public float destroyTime;
        public boolean hasCollision = true, replaceable;

        public static Properties m_284310_() { return new Properties(); }
        /**
         * In Minecraft, strength(float) also sets explosion resistance; this stub sets only
         * destroyTime.
         */
        public Properties m_60978_(float strength) { destroyTime = strength; return this; }
        public Properties m_60910_() { hasCollision = false; return this; }
        public Properties m_280170_() { replaceable = true; return this; }
    }

    public final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }
}
