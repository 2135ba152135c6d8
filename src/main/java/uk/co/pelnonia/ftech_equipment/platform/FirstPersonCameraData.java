/*
 * Holds the three first-person camera axes: forward, up and right.
 */
package uk.co.pelnonia.ftech_equipment.platform;

import net.minecraft.world.phys.Vec3;

public record FirstPersonCameraData(Vec3 forward, Vec3 up, Vec3 right) {
}
