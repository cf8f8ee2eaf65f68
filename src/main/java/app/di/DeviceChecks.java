package app.di;

import android.content.Context;

/**
 * The device information's checks (BindingAction kind 3); no screen shows them, so they answer no.
 */
public final class DeviceChecks {
    public static boolean canManageDevice(Context context) {
        return false;
    }

    public static boolean canSetTimeZone(Context context) {
        return false;
    }

    public static boolean isSupported(int sdk) {
        return false;
    }
}
