// Stand-in for Minecraft 1.20.1's MenuType.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T m_39994_(int containerId, Inventory inventory);
    }

    private final MenuSupplier<T> supplier;

    /**
     * The feature flags are ignored here.
     */
    public MenuType(MenuSupplier<T> supplier, Object flags) { this.supplier = supplier; }
    public T m_39985_(int containerId, Inventory inventory) { return supplier.m_39994_(containerId, inventory); }
}
