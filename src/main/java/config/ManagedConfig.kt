package config

import app.managed.policy.LocationMode
import app.managed.policy.PermissionsMode
import java.security.MessageDigest

/**
 * The managed configuration (application restrictions) of this app. A configuration built from
 * the server address alone has empty credentials.
 */
data class ManagedConfig(
    val serverUrl: String,
    val serverVersion: String? = null,
    val deviceUuid: String = "",
    val enrollmentUuid: String = "",
    val deviceToken: String = "",
    val deviceKeyAlias: String = "",
    val permissionsMode: PermissionsMode = PermissionsMode.ENFORCED,
    val locationMode: LocationMode = LocationMode.USER_CHOICE,
    val certificateAuditInterval: Int = -1,
    val fetchActionsInterval: Int = -1,
    val configurationGenerationDate: Long = -3L,
    val devicePasswordGenerationDate: Long = -3L,
) {
    /** The two modes as BindingAction kind 3 reads them. */
    @JvmField
    val enforcement = permissionsMode

    @JvmField
    val choice = locationMode

    /** SHA-256 over all values, worked out on first use. */
    val hashFlow: Lazy<String> = lazy {
        MessageDigest.getInstance("SHA-256").digest(toString().toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    /** Identifies the configuration the server API was built from. */
    val configId: String
        get() = hashFlow.value

    /** The device password, or null when it or the device or enrollment uuid is missing. */
    val credentials: String?
        get() = deviceToken.takeUnless { it.isEmpty() || deviceUuid.isEmpty() || enrollmentUuid.isEmpty() }

    /** The action fetch setting; negative stops the periodic fetch. */
    val actionFetchSetting: Int
        get() = fetchActionsInterval
}
