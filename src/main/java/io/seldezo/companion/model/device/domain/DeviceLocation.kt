/*
 * Location fix; isCurrent defaults to false, provider may be null, and every other field is
 * required.
 */
package io.seldezo.companion.model.device.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceLocation(
    val isCurrent: Boolean = false,
    val provider: String?,
    val time: Long,
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
)
