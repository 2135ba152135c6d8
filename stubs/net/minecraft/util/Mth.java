// Stand-in for Minecraft 1.20.1's Mth: clamp and lerp.
package net.minecraft.util;

public class Mth {
    public static float m_14036_(float v, float min, float max) { return Math.min(Math.max(v, min), max); }
    public static int m_14045_(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float m_14179_(float delta, float a, float b) { return a + delta * (b - a); }
    public static double m_14139_(double delta, double a, double b) { return a + delta * (b - a); }
}
