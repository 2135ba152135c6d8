// Stand-in for Forge's FMLJavaModLoadingContext: the mod event bus.
package net.minecraftforge.fml.javafmlmod;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    /**
     * Forge gives each mod its own event bus; here every caller shares this one.
     */
    private final net.minecraftforge.eventbus.api.IEventBus bus = new net.minecraftforge.eventbus.EventBus();

    public static FMLJavaModLoadingContext get() { return INSTANCE; }
    public net.minecraftforge.eventbus.api.IEventBus getModEventBus() { return bus; }
}
