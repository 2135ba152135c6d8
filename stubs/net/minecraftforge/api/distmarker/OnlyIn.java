// Stand-in for Forge's @OnlyIn (not enforced).
package net.minecraftforge.api.distmarker;

public @interface OnlyIn { Dist value(); }
