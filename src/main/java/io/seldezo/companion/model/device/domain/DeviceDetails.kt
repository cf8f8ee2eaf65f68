/*
 * Device details holding an optional location and a platform that defaults to ANDROID.
 */
package io.seldezo.companion.model.device.domain

import com.squareup.moshi.JsonClass

import constants.Platform

@JsonClass(generateAdapter = true)
data class DeviceDetails(
    val location: DeviceLocation?,
    val platform: Platform = Platform.ANDROID,
)
