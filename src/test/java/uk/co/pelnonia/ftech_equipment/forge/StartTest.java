/*
 * Checks what loading the Forge entry class sets up, and that a server tick reaches a worn
 * backpack. The mod is loaded once for the whole class, so both tests share the same registries.
 * The first test reads the creative tab contents, menu and block registrations, the tooltip
 * factory and the server packet receivers. The second ticks a fresh level holding a player with a
 * backpack in the chest slot.
 */
package uk.co.pelnonia.ftech_equipment.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.StandInHost;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackTooltip;
import uk.co.pelnonia.ftech_equipment.forge.client.tooltip.BackpackTooltipComponent;

class StartTest {
    @BeforeAll
    static void load() {
        StandInHost.loadMod(FTechEquipmentForge.class);
    }

    @Test
    void loadingRegistersTabItemsMenusPlatformTooltipAndReceivers() throws Exception {
        // Every stack in the tab must belong to this mod's namespace, and the count below pins the
        // tab to exactly 14 stacks.
        for (ItemStack stack : FTechEquipment.ITEM_GROUP.get().m_261235_()) {
            assertEquals(FTechEquipment.MOD_ID, BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135827_());
        }
        assertEquals(14, FTechEquipment.ITEM_GROUP.get().m_261235_().size());
        for (String menu : List.of("backpack_inventory", "item_pickup_filter_menu", "attack_target_filter_menu",
                "locomotion_config_menu", "backpack_platform")) {
            assertTrue(BuiltInRegistries.f_256818_.m_7804_(FTechEquipment.id(menu)), menu);
        }
        assertTrue(BuiltInRegistries.f_257049_.m_7804_(FTechEquipment.id("backpack_platform")));
        assertTrue(ClientTooltipComponent.m_169950_(new BackpackTooltip(List.of())) instanceof BackpackTooltipComponent);

        // Every packet id that FTechEquipment declares has a server receiver.
        Set<ResourceLocation> ids = new HashSet<>();
        // getFields returns only public fields, including static ones, so this collects every
        // public static ResourceLocation whose name starts with BACKPACK_. The HashSet collapses
        // fields that share an id, so 21 counts distinct ids, and a new BACKPACK_ id added without
        // a receiver or a count change fails the test.
        for (Field field : FTechEquipment.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == ResourceLocation.class
                    && field.getName().startsWith("BACKPACK_")) {
                ids.add((ResourceLocation) field.get(null));
            }
        }
        assertEquals(21, ids.size());
        assertTrue(StandInHost.serverReceivers().containsAll(ids));
    }

    @Test
    void serverTickOfAWearerRunsTheBackpackTick() {
        ServerLevel level = StandInHost.newLevel();
        ServerPlayer player = StandInHost.join(level, new Vec3(0.5, 64, 0.5));
        ItemStack backpack = new ItemStack(FTechEquipment.BACKPACK_ITEM.get());
        player.m_8061_(EquipmentSlot.CHEST, backpack);
        StandInHost.tick(level);
        // BackpackItem.tick records the range it ran with on every server tick.
        assertTrue(backpack.m_41783_().m_128441_("ftechLastMaxRange"));
    }
}
