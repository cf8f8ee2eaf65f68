/*
 * Decides whether a device's FCM token must be sent to the push device service by comparing it
 * with the token and device UUID kept in shared preferences. Each branch hands [block] on so it
 * runs on the registrar's main dispatcher.
 */
package app.push

import android.content.Context
import app.eventlog.RegisterSuccess
import app.eventlog.RegisterUnavailable

/**
 * Registers the FCM token for [deviceUuid] if it changed, then runs [block].
 */
internal class PushRegistrationJob(
    private val registrar: PushRegistrar,
    private val token: String?,
    private val deviceUuid: String,
    private val block: () -> Unit,
) {
    suspend fun run() {
        // A null token falls back to fetching one from FCM.
        val newToken = token ?: registrar.fetchFcmToken()
        // Caching it lets later fetchFcmToken calls return it; a null result clears the cache.
        registrar.fcmToken = newToken

        when {
            // Null, empty or whitespace-only tokens take the unavailable branch.
            newToken?.isNotBlank() == true -> {
                val prefs = registrar.context.getSharedPreferences("io.seldezo.companion.model.fcm.FcmRegistrationService.preferences", Context.MODE_PRIVATE)

                val storedToken = prefs.getString("io.seldezo.companion.model.fcm.FcmRegistrationService.token", null)
                val storedDeviceUuid = prefs.getString("io.seldezo.companion.model.fcm.FcmRegistrationService.device-uuid", null)

                // A change in either value, e.g. the same token with a new device UUID, triggers
                // registration, and registerDevice then runs block itself.
                if (newToken != storedToken || deviceUuid != storedDeviceUuid) {
                    registrar.registerDevice(deviceUuid, newToken, block)
                } else {
                    registrar.eventLogger.log(RegisterSuccess, "Push token already registered and unchanged, no need to update")
                    registrar.runLocked(block)
                }
            }
            else -> {
                registrar.eventLogger.log(RegisterUnavailable, "Unable to register for push messages, token is empty")
                registrar.runLocked(block)
            }
        }
    }
}
