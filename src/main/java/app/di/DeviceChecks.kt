package app.di

import android.content.Context

/** The device information's checks (BindingAction kind 3); no screen shows them. */
object DeviceChecks {
    @JvmStatic
    fun canManageDevice(context: Context) = false

    @JvmStatic
    fun canSetTimeZone(context: Context) = false

    @JvmStatic
    fun isSupported(sdk: Int) = false
}
