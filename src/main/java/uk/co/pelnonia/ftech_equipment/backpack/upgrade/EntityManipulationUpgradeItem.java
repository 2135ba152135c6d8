package uk.co.pelnonia.ftech_equipment.backpack.upgrade;

import net.minecraft.world.item.Item;

/**
 * Lets the player grab, hold and release entities with an arm. BackpackItem only checks that it sits in an upgrade slot.
 */
public class EntityManipulationUpgradeItem extends Item {
    public EntityManipulationUpgradeItem(Properties properties) {
        super(properties);
    }
}
