package app.managed

import android.content.Context
import android.content.RestrictionsManager
import androidx.core.content.edit
import config.ManagedConfig
import app.managed.policy.LocationMode
import app.managed.policy.PermissionsMode
import io.seldezo.companion.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ManagedConfigRepository(
    context: Context,
    private val coroutineScope: CoroutineScope
) : CoroutineScope by coroutineScope {

    companion object {
        private const val SHARED_PREFS_NAME = "ManagedConfigurationRepository"

        private const val KEY_LAST_CONFIG_HASH = "last_config_hash"
        private const val KEY_LAST_UPDATE = "last_update"
        private const val KEY_LAST_ACTION_RECEIVED = "last_action_received"
        private const val KEY_LAST_BROADCAST_RECEIVED = "last_broadcast_received"
    }

    private val prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * This may be null. In that case the bundle is null and readManagedConfig returns null.
     */
    private val restrictions = context.getSystemService(RestrictionsManager::class.java)

    private val certificateAuditInterval =
        context.resources.getInteger(R.integer.default_certificate_audit_interval)
    private val fetchActionsInterval =
        context.resources.getInteger(R.integer.default_fetch_actions_interval)

    private val mutex = Mutex()
    /**
     * -1 means no time has been recorded yet. The same applies to the two flows below.
     */
    private val _lastUpdate =
        MutableStateFlow(prefs.getLong(KEY_LAST_UPDATE, -1))
    private val _lastActionReceived =
        MutableStateFlow(prefs.getLong(KEY_LAST_ACTION_RECEIVED, -1))
    private val _lastBroadcastReceived =
        MutableStateFlow(prefs.getLong(KEY_LAST_BROADCAST_RECEIVED, -1))

    /** Time of the last configuration change, of the last refresh action and of the last broadcast. */
    val lastUpdate: StateFlow<Long> = _lastUpdate
    val lastActionReceived: StateFlow<Long> = _lastActionReceived
    val lastBroadcastReceived: StateFlow<Long> = _lastBroadcastReceived

    private val syncRequests = Channel<ConfigSource>(Channel.UNLIMITED)

    /**
     * Each request to read the configuration again, with what asked for it; a request made while
     * nobody collects waits for the next collector.
     */
    val managedConfigFlow: Flow<ConfigSource?> = syncRequests.receiveAsFlow()

    /** Asks for the configuration to be read again. */
    fun requestSync(source: ConfigSource) {
        syncRequests.trySend(source)
    }

    /**
     * The configuration as it stands; with a server address but no credentials, one without
     * credentials.
     */
    val managedConfig: ManagedConfig?
        get() = readManagedConfig() ?: restrictions?.applicationRestrictions?.getString("serverUrl")
            ?.takeUnless { it.isEmpty() }?.let { ManagedConfig(serverUrl = it) }

    /**
     * Reads the [ManagedConfig] and in case the loaded values differ from the ones loaded
     * previously updates [_lastUpdate].
     *
     * @param[sourceEvent] the source for refreshing the [ManagedConfig]
     * @param[eventTime]   the time of the source event
     */
    suspend fun syncConfiguration(
        sourceEvent: ConfigSource,
        eventTime: Long
    ) {
        // The lock keeps the read, hash compare and write atomic, so two concurrent syncs cannot
        // both see the old hash and both emit.
        mutex.withLock {
            // load configuration
            val loadedManagedConfig = readManagedConfig()

            // determine new hash and compare with the previously loaded one
            val newlyLoadedHash = loadedManagedConfig?.hashFlow?.value

            val lastLoadedHash = prefs.getString(KEY_LAST_CONFIG_HASH, null)

            // A null hash means the bundle was incomplete. Going from a valid config to an
            // incomplete one also counts as a change and updates the time.
            if (newlyLoadedHash != lastLoadedHash) {
                // hashes differ, update shared preferences
                prefs.edit(commit = true) {
                    // commit = true writes to disk before returning, so the stored hash and time
                    // match what is emitted next.
                    putString(KEY_LAST_CONFIG_HASH, newlyLoadedHash)
                    putLong(KEY_LAST_UPDATE, eventTime)
                }

                // emit new last update time
                _lastUpdate.emit(eventTime)
            }
        }

        // store when the event was received and which source sent the event

        val receivedKey = when (sourceEvent) {
            ConfigSource.ACTION -> KEY_LAST_ACTION_RECEIVED
            ConfigSource.BROADCAST -> KEY_LAST_BROADCAST_RECEIVED
        }

        // This runs outside the lock and on every call, whether or not the config changed.
        prefs.edit(commit = true) {
            putLong(receivedKey, eventTime)
        }

        // emit new last event source time
        return when (sourceEvent) {
            ConfigSource.ACTION -> _lastActionReceived.emit(eventTime)
            ConfigSource.BROADCAST -> _lastBroadcastReceived.emit(eventTime)
        }
    }

    /**
     * Reads an [ManagedConfig] from the managed configuration bundle.
     */
    fun readManagedConfig(): ManagedConfig? {
        // get the bundle provided by Android, may be null
        val bundle = restrictions?.applicationRestrictions

        // get values from bundle, may be null!
        val serverUrl = bundle?.getString("serverUrl")
        val serverVersion = bundle?.getString("serverVersion")
        val deviceUuid = bundle?.getString("deviceUuid")
        val enrollmentUuid = bundle?.getString("enrollmentUuid")
        val clientToken = bundle?.getString("devicePassword")

        val deviceKeyAlias = bundle?.getString("deviceKeyId") ?: "com.example.devicekey"
        val permissionsModeStr = bundle?.getString("permissionsMode")
        val locationModeStr = bundle?.getString("locationMode")

        // getInt falls back to the resource default when the key is missing. The elvis covers a
        // null bundle.
        val certificateAuditInterval = bundle?.getInt(
            "certificateAuditInterval",
            certificateAuditInterval,
        ) ?: certificateAuditInterval

        val fetchActionsInterval = bundle?.getInt(
            "fetchActionsInterval",
            fetchActionsInterval,
        ) ?: fetchActionsInterval

        // Sentinels: -1 for a missing key, -2 for a non-numeric string, -3 for no bundle.
        val configurationGenerationDate = if (bundle != null) {
            try {
                bundle.getString("configurationGenerationDate", "-1")
                    ?.toLong() ?: -3L
            } catch (e: NumberFormatException) {
                -2L
            }
        } else {
            -3L
        }

        val devicePasswordGenerationDate = if (bundle != null) {
            try {
                bundle.getString("devicePasswordGenerationDate", "-1")
                    ?.toLong() ?: -3L
            } catch (e: NumberFormatException) {
                -2L
            }
        } else {
            -3L
        }

        // serverUrl, deviceUuid, enrollmentUuid and clientToken are required
        if (serverUrl.isNullOrEmpty() ||
            deviceUuid.isNullOrEmpty() ||
            enrollmentUuid.isNullOrEmpty() ||
            clientToken.isNullOrEmpty()
        ) {
            // If any of the four required values is null or empty, the whole config is treated as
            // absent.
            return null
        }

        // Only an exact enum constant name selects a mode; an unknown name falls back to ENFORCED.
        val permissionsMode = if (permissionsModeStr != null) {
            PermissionsMode.entries.firstOrNull { it.name == permissionsModeStr } ?: PermissionsMode.ENFORCED
        } else {
            PermissionsMode.ENFORCED
        }

        // Null or any other string, including unrecognised values, maps to USER_CHOICE.
        val locationMode = when (locationModeStr) {
            "LOCATION_ENFORCED" -> LocationMode.ENFORCED
            "LOCATION_DISABLED" -> LocationMode.DISABLED
            else -> LocationMode.USER_CHOICE
        }

        // produce a new Config object
        return ManagedConfig(
            serverUrl = serverUrl,
            serverVersion = serverVersion,
            deviceUuid = deviceUuid,
            enrollmentUuid = enrollmentUuid,
            deviceToken = clientToken,
            deviceKeyAlias = deviceKeyAlias,
            permissionsMode = permissionsMode,
            locationMode = locationMode,
            certificateAuditInterval = certificateAuditInterval,
            fetchActionsInterval = fetchActionsInterval,
            configurationGenerationDate = configurationGenerationDate,
            devicePasswordGenerationDate = devicePasswordGenerationDate
        )
    }

}
