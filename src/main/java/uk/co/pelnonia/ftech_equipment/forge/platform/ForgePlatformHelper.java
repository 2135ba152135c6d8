package uk.co.pelnonia.ftech_equipment.forge.platform;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;

import uk.co.pelnonia.ftech_equipment.platform.FirstPersonCameraData;
import uk.co.pelnonia.ftech_equipment.platform.PlatformHelper;

/**
 * No first-person camera hook on Forge here, so arms are always placed from the body pose.
 */
public class ForgePlatformHelper implements PlatformHelper {

    @Override
    public Optional<FirstPersonCameraData> getFirstPersonCameraData(LivingEntity entity) {
        return Optional.empty();
    }

    @Override
    public float getFirstPersonBackOffset(LivingEntity entity) {
        return 0.0f;
    }
}
