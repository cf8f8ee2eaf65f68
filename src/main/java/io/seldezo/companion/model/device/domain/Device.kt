/*
 * Device record read and written through Moshi, with nullable id and details and a platform that
 * defaults to ANDROID.
 */
package io.seldezo.companion.model.device.domain

import com.squareup.moshi.JsonClass

import constants.Platform

@JsonClass(generateAdapter = true)
data class Device(
    val uuid: String?,
    val details: DeviceDetails?,
    val platform: Platform = Platform.ANDROID,
)
