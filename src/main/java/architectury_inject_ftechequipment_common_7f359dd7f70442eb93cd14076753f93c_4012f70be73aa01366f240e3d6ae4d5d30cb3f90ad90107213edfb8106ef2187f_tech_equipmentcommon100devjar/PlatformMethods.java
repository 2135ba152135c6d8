/*
 * Reports the fixed string "forge" as the current platform target whenever it is asked.
 */
package architectury_inject_ftechequipment_common_7f359dd7f70442eb93cd14076753f93c_4012f70be73aa01366f240e3d6ae4d5d30cb3f90ad90107213edfb8106ef2187f_tech_equipmentcommon100devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "forge";
    }
}
