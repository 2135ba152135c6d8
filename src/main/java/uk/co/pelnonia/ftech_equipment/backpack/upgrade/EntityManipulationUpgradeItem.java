/*
 * Marker item for the entity manipulation upgrade; it only passes its properties on.
 */
package uk.co.pelnonia.ftech_equipment.backpack.upgrade;

import net.minecraft.world.item.Item;

public class EntityManipulationUpgradeItem extends Item {
    public EntityManipulationUpgradeItem(Properties properties) {
        super(properties);
    }
}
