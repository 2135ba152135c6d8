package uk.co.pelnonia.ftech_equipment.platform;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;

/**
 * What the common code needs from the loader; each loader ships one implementation.
 */
public interface PlatformHelper {
    // Present only while this entity is seen through its own first-person camera.
    Optional<FirstPersonCameraData> getFirstPersonCameraData(LivingEntity entity);

    // How far the arm anchors move back to stay out of a first-person view.
    float getFirstPersonBackOffset(LivingEntity entity);
}
