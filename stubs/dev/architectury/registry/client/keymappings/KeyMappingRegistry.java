// Stand-in for Architectury's KeyMappingRegistry: the host presses mappings directly, so they are only accepted.
package dev.architectury.registry.client.keymappings;

public class KeyMappingRegistry {
    public static void register(net.minecraft.client.KeyMapping mapping) {}
}
