/*
 * Marker item for the block operations upgrade; it only passes its properties on.
 */
package uk.co.pelnonia.ftech_equipment.backpack.upgrade;

import net.minecraft.world.item.Item;

public class BlockOperationsUpgradeItem extends Item {
    public BlockOperationsUpgradeItem(Properties properties) {
        super(properties);
    }
}
