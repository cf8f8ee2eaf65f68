/*
 * Describes one device registration for push delivery, read and written as JSON by
 * PushDeviceJsonAdapter. Only uuid, token and deviceUuid must be given. The others default to
 * fixed app values or to the locale and Build fields read at construction time.
 */
package io.seldezo.companion.model.fcm

import android.os.Build
import java.util.Locale
import java.util.Objects
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)

class PushDevice constructor(
    val uuid: String?,
    val token: String,
    val deviceUuid: String,
    val user: String? = null,
    val providerType: String = "GCM",
    val appVersion: String = "1.17",
    val packageName: String = "io.seldezo.companionae",
    val country: String = Locale.getDefault().country,
    val language: String = Locale.getDefault().language,
    val manufacturer: String = Build.MANUFACTURER,
    val model: String = Build.MODEL,
    val osVersion: String = Build.VERSION.RELEASE
) {

    /**
     * Equality and hashCode use only uuid, token and deviceUuid, so registrations that differ only
     * in user, locale or device details compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || PushDevice::class.java != other.javaClass) {
            return false
        }
        val that = other as PushDevice
        return uuid == that.uuid && token == that.token && deviceUuid == that.deviceUuid
    }

    override fun hashCode(): Int {
        return Objects.hash(uuid, token, deviceUuid)
    }

    override fun toString(): String {
        return "$uuid: $deviceUuid -> $token"
    }

}
