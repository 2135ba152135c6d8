package uk.co.pelnonia.ftech_equipment;

import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import net.minecraft.client.KeyMapping;

/**
 * The mod's key mappings. The names and the category are translation keys, and the defaults are
 * GLFW key codes that players can rebind in the controls screen.
 */
public class FTechEquipmentKeybindings {
    public static final String CATEGORY = "key.categories.f_tech_equipment";

    public static final KeyMapping OPEN_INVENTORY = new KeyMapping("key.f_tech_equipment.open_inventory", 66, CATEGORY); // GLFW_KEY_B
    public static final KeyMapping GRAB_ENTITY = new KeyMapping("key.f_tech_equipment.grab_entity", 71, CATEGORY); // GLFW_KEY_G

    public static void registerKeybindings() {
        KeyMappingRegistry.register(OPEN_INVENTORY);
        KeyMappingRegistry.register(GRAB_ENTITY);
    }
}
