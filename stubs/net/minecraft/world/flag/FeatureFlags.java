// Stand-in for Minecraft 1.20.1's FeatureFlags (the stand-in has no flags).
package net.minecraft.world.flag;

public class FeatureFlags {
    public static final Object f_244377_ = "vanilla";
}
