// Stand-in for Forge's RegisterClientTooltipComponentFactoriesEvent: keeps the factories ClientTooltipComponent.m_169950_ uses.
package net.minecraftforge.client.event;

import java.util.*;
import java.util.function.Function;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public class RegisterClientTooltipComponentFactoriesEvent extends net.minecraftforge.eventbus.api.Event {
    private static final Map<Class<?>, Function<Object, ? extends ClientTooltipComponent>> FACTORIES = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends TooltipComponent> void register(Class<T> type, Function<? super T, ? extends ClientTooltipComponent> factory) { FACTORIES.put(type, (Function<Object, ? extends ClientTooltipComponent>) factory); }

    public static ClientTooltipComponent create(TooltipComponent component) {
        var factory = FACTORIES.get(component.getClass());
        if (factory == null) throw new IllegalArgumentException("Unknown TooltipComponent");
        return factory.apply(component);
    }
}
