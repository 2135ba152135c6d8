// Example: does Forge's part and no more. It loads the @Mod class on the stand-in host, ticks one server
// level with one player, and prints what the mod registered.
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.StandInHost;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.forge.FTechEquipmentForge;

public class Example {
    public static void main(String[] args) {
        // Forge constructs the @Mod class, then fires common and client setup.
        StandInHost.loadMod(FTechEquipmentForge.class);

        ServerLevel level = StandInHost.newLevel();
        StandInHost.join(level, new Vec3(0.5, 64, 0.5));
        for (int i = 0; i < 20; i++) {
            StandInHost.tick(level);
        }

        print("items", BuiltInRegistries.f_257033_.m_6566_());
        print("menus", BuiltInRegistries.f_256818_.m_6566_());
        print("block entities", BuiltInRegistries.f_257049_.m_6566_());
        print("network receivers", StandInHost.serverReceivers());
        System.out.println("ticked " + level.m_46467_() + " server ticks");
    }

    private static void print(String what, java.util.Collection<?> ids) {
        System.out.println(what + ":");
        ids.stream().map(Object::toString).filter(id -> id.startsWith(FTechEquipment.MOD_ID + ":")).sorted()
                .forEach(id -> System.out.println("  " + id));
    }
}
