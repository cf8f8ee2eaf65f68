/*
 * Response envelope that adds a list of Device results to the BaseResponse fields; its adapter
 * requires all four to be present and non-null.
 */
package io.seldezo.companion.net.responses

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import io.seldezo.companion.model.device.domain.Device

@JsonClass(generateAdapter = true)
@Keep
class DeviceResponse(
    status: Int,
    message: String,
    errors: Any,
    val results: List<Device>
) : BaseResponse(status, message, errors)
