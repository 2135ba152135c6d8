package uk.co.pelnonia.ftech_equipment.platform;

import java.util.ServiceLoader;

/**
 * Found through META-INF/services, so the common code never names a loader class.
 */
public class Services {
    public static final PlatformHelper PLATFORM = ServiceLoader.load(PlatformHelper.class).findFirst().orElseThrow();
}
