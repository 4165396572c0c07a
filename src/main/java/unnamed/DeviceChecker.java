/*
 * Answers from the package manager's list of declared system features, not by looking up a live
 * sensor.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the device counts steps itself. */
public final class DeviceChecker {

    private DeviceChecker() {
    }

    public static boolean isSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
    }
}
