/*
 * An item type that adds nothing to the base Item it extends.
 */
package uk.co.pelnonia.ftech_equipment;

import net.minecraft.world.item.Item;

public class FoliageClearerItem extends Item {
    public FoliageClearerItem(Properties properties) {
        super(properties);
    }
}
