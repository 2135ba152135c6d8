// Stand-in for Architectury's CreativeTabRegistry.
package dev.architectury.registry;

import net.minecraft.world.item.CreativeModeTab;

/**
 * Builds the tab at once from the callback's builder.
 */
public class CreativeTabRegistry {
    public static CreativeModeTab create(java.util.function.Consumer<CreativeModeTab.Builder> callback) {
        CreativeModeTab.Builder builder = CreativeModeTab.builder();
        callback.accept(builder);
        return builder.m_257652_(); // build
    }
}
