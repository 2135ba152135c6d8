package uk.co.pelnonia.ftech_equipment.backpack;

import net.minecraft.world.phys.Vec3;

// One step of an arm's path: where it ends and the move that led there.
public record BackpackArmPath(Vec3 pos, Vec3 delta) {
}
