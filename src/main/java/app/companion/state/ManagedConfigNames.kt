package app.companion.state

import config.ManagedConfig

/*
 * The managed configuration's values under the names the enrollment check reads them by; the
 * web sign-in (AuthActivity) gets them as enrollmentId, deviceToken, serverUrl, deviceKey and
 * deviceUuid.
 */

/** The enrollment's uuid, which the enrollment workflow is looked up by. */
val ManagedConfig.deviceId: String
    get() = enrollmentUuid

/** The device password. */
val ManagedConfig.token: String
    get() = deviceToken

/** The server's address. */
val ManagedConfig.endpoint: String
    get() = serverUrl

/** The identifier of the device key. */
val ManagedConfig.region: String
    get() = deviceKeyAlias

/** The device's uuid. */
val ManagedConfig.name: String
    get() = deviceUuid
