package app.util

import android.content.Context
import android.os.Build

/** The device the app runs on, as the device information reads it (AppComponent.deviceRepository). */
class DeviceRepository(val context: Context) {

    /** Its Android version. */
    @JvmField
    val sdkVersion = Build.VERSION.SDK_INT
}
