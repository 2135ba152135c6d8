/*
 * Decides which entities the attack action may hit, as a whitelist or blacklist of entity type id
 * strings. The mode is saved as the boolean "w" and the ids as the string list "e".
 */
package uk.co.pelnonia.ftech_equipment.backpack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * Which entities the attack action may target, by entity type id ("minecraft:zombie").
 */
public record BackpackAttackTargetFilterComponent(FilterMode mode, List<String> entries) {
    public enum FilterMode { WHITELIST, BLACKLIST }

    // An empty blacklist lets every entity through.
    public static BackpackAttackTargetFilterComponent getDefault() {
        return new BackpackAttackTargetFilterComponent(FilterMode.BLACKLIST, List.of());
    }

    public static BackpackAttackTargetFilterComponent fromNbt(CompoundTag nbt) {
        ListTag list = nbt.m_128437_("e", 8);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            entries.add(list.m_128778_(i));
        }
        // Only a true "w" flag gives WHITELIST; anything else loads as BLACKLIST, the same as the
        // default.
        return new BackpackAttackTargetFilterComponent(nbt.m_128471_("w") ? FilterMode.WHITELIST : FilterMode.BLACKLIST, entries);
    }

    public CompoundTag toNbt() {
        ListTag list = new ListTag();
        for (String entry : entries) {
            list.add(StringTag.m_129297_(entry));
        }
        CompoundTag nbt = new CompoundTag();
        nbt.m_128379_("w", mode == FilterMode.WHITELIST);
        nbt.m_128365_("e", list);
        return nbt;
    }

    public boolean allows(Entity entity) {
        String id = EntityType.m_20613_(entity.m_6095_()).toString(); // getKey(getType())
        // A listed id passes only under WHITELIST. With entries ["minecraft:zombie"], a zombie
        // gives true == true and passes under WHITELIST, but gives true == false under BLACKLIST;
        // a skeleton is the reverse.
        return entries.contains(id) == (mode == FilterMode.WHITELIST);
    }
}
