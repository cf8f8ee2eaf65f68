package app.push

import android.content.Context
import app.eventlog.EventLogger
import app.managed.ManagedConfigRepository
import app.eventlog.RegisterFailure
import app.eventlog.RegisterSuccess
import app.eventlog.RegisterToken
import app.eventlog.RegisterTokenSent
import com.google.firebase.messaging.FirebaseMessaging
import io.seldezo.companion.model.fcm.PushDevice
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Handles interaction with FCM and the push device service to get the push channel connected up.
 */
class PushRegistrar(
    internal val context: Context,
    private val coroutineScope: CoroutineScope,
    private val managedConfigurationRepository: ManagedConfigRepository,
    private val pushDeviceService: PushDeviceService,
    private val mainDispatcher: CoroutineDispatcher,
    internal val eventLogger: EventLogger,
) : CoroutineScope by coroutineScope {

    /**
     * Current FCM registration token.
     */
    internal var fcmToken: String? = null
    /**
     * Serializes registerDevice so that concurrent calls cannot interleave reading and writing the
     * stored device.
     */
    private val mutex = Mutex()

    val firebaseMessaging: FirebaseMessaging by lazy {
        FirebaseMessaging.getInstance()
    }

    /**
     * Seeded from the stored token, so latestPushToken is known before any registration happens in
     * this process.
     */
    private val tokenState = MutableStateFlow(
        context.getSharedPreferences("io.seldezo.companion.model.fcm.FcmRegistrationService.preferences", Context.MODE_PRIVATE)
            .getString("io.seldezo.companion.model.fcm.FcmRegistrationService.token", null)
    )

    /**
     * The latest registered push token, if any.
     */
    val latestPushToken: String?
        get() = tokenState.value

    /**
     * The latest registered push token as a flow
     */
    val initialTokenState = tokenState

    /**
     * Each registered push token, starting with the stored one.
     */
    val updates: Flow<String?> = tokenState

    /**
     * Registers the current FCM token for the device of the managed configuration; without a
     * configuration nothing is registered.
     */
    suspend fun register() = register(null) {}

    /**
     * Registers as [register] does, in the registrar's scope, then calls [callback] on the main
     * dispatcher: with null once done (a failed send is logged as RegisterFailure), or with what
     * kept the registration from running.
     */
    fun register(callback: (Throwable?) -> Unit) {
        launch {
            val error = try {
                register()
                null
            } catch (e: Exception) {
                e
            }
            runLocked { callback(error) }
        }
    }

    /**
     * Registers the given FCM [token], e.g. a refreshed one, for the device of the managed
     * configuration.
     */
    fun registerToken(token: String) {
        launch { register(token) {} }
    }

    /**
     * Registers the current FCM token at the start, so a token that changed while the app was not
     * running reaches the server.
     */
    fun updateInstanceToken() {
        launch { register() }
    }

    private suspend fun register(token: String?, block: () -> Unit) {
        val deviceUuid = managedConfigurationRepository.readManagedConfig()?.deviceUuid ?: return
        PushRegistrationJob(this, token, deviceUuid, block).run()
    }

    /**
     * Fetch current FCM registration token.
     */
    suspend fun fetchFcmToken(): String? {
        Timber.d("Fetch FCM registration token")
        // A cached token is returned without asking FCM again. Only a failed fetch clears the
        // cache.
        fcmToken?.let { return it }

        return try {
            Timber.d("Wait until FCM registration token is received")
            val token = firebaseMessaging.token.await()
            Timber.d("Received FCM registration token $token")
            fcmToken = token
            token
        } catch (e: Exception) {
            Timber.e(e)
            // Clearing the cache makes the next call retry the fetch instead of returning a stale
            // value.
            fcmToken = null
            null
        }
    }

    /**
     * Run the given [block] on the main dispatcher.
     */
    internal suspend fun runLocked(block: () -> Unit) {
        // Takes no lock itself. When called from registerDevice, it runs while the mutex is held.
        withContext(mainDispatcher) { block() }
    }

    /**
     * Is the current FCM token matching the last registered token?
     */
    suspend fun isTokenCurrent(): Boolean {
        // No stored token means nothing has been registered yet, so this returns false without
        // fetching from FCM.
        val latestPushToken = latestPushToken ?: return false
        val fcmToken = fetchFcmToken()
        return latestPushToken == fcmToken
    }

    /**
     * Register the given FCM [token] with the push device service unless it is already registered, then run [block].
     */
    suspend fun registerDevice(deviceUuid: String, token: String, block: () -> Unit) {
        // Locks before the try, so the outer finally only unlocks a mutex this call actually
        // holds.
        mutex.lock()

        try {
            val prefs = context.getSharedPreferences("io.seldezo.companion.model.fcm.FcmRegistrationService.preferences", Context.MODE_PRIVATE)

            val storedPushDeviceUuid = prefs.getString("io.seldezo.companion.model.fcm.FcmRegistrationService.push-device-uuid", null)

            // currentDevice is null unless both the token and the device uuid are stored. The push
            // device uuid may still be null.
            val currentDevice = prefs.getString("io.seldezo.companion.model.fcm.FcmRegistrationService.token", null)?.let { token ->
                val storedDeviceUuid = prefs.getString("io.seldezo.companion.model.fcm.FcmRegistrationService.device-uuid", null) ?: return@let null
                PushDevice(uuid = storedPushDeviceUuid, token = token, deviceUuid = storedDeviceUuid)
            }

            // Carries over the stored push device uuid, which is null on the first registration.
            val newDevice = PushDevice(uuid = currentDevice?.uuid, token = token, deviceUuid = deviceUuid)

            try {
                if (newDevice != currentDevice) {
                    Timber.i("Send push device $newDevice")

                    eventLogger.log(RegisterToken)

                    val pushDeviceResponse = pushDeviceService.registerPushDevice(newDevice)

                    eventLogger.log(RegisterTokenSent)

                    Timber.d("Sent push device $pushDeviceResponse")

                    // Saves the response rather than newDevice, so the uuid returned by the
                    // service is what the next comparison sees.
                    saveDevice(pushDeviceResponse)

                    // Emitted only after saving, so collectors never see a token that isn't
                    // persisted yet.
                    tokenState.emit(pushDeviceResponse.token)

                    eventLogger.log(RegisterSuccess)
                } else {
                    eventLogger.log(RegisterSuccess, "Push device already registered and unchanged, no need to update")
                }
            } catch (e: Exception) {
                // Report the message of the innermost cause
                val details = generateSequence<Throwable>(e) { it.cause }
                    .map { it.message ?: it.javaClass.name }
                    .last()

                Timber.w(e, "Could not send push device $newDevice: $details")

                eventLogger.log(RegisterFailure, details)
            } finally {
                // block runs after a send, a skip or a failure alike. Failures are logged, not
                // rethrown.
                runLocked(block)
            }
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Save the push device to preferences
     */
    fun saveDevice(device: PushDevice) {
        // Same file and keys that PushRegistrationJob and registerDevice read. Changing them loses
        // the stored registration.
        val sharedPreferences = context.getSharedPreferences("io.seldezo.companion.model.fcm.FcmRegistrationService.preferences", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString("io.seldezo.companion.model.fcm.FcmRegistrationService.push-device-uuid", device.uuid)
        editor.putString("io.seldezo.companion.model.fcm.FcmRegistrationService.device-uuid", device.deviceUuid)
        editor.putString("io.seldezo.companion.model.fcm.FcmRegistrationService.token", device.token)
        editor.apply()
        editor.commit()

        Timber.i("Set registered push device to $device")
    }
}
