package app.util

import android.content.Context

/** The device the app runs on, as the device information reads it (AppComponent.deviceRepository). */
class DeviceRepository(val context: Context)
