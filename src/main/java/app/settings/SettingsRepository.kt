package app.settings

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own settings, such as whether the user accepted the privacy policy ("privacy_policy").
 * The object graph builds it from the application context (id 26).
 */
class SettingsRepository(val context: Context) {

    /** The app's default preferences file. */
    val sharedPreferences: SharedPreferences
        get() = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
