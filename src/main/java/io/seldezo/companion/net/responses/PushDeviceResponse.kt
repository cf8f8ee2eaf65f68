/*
 * Response body carrying a list of PushDevice results, with status, message and errors passed up
 * to BaseResponse.
 */
package io.seldezo.companion.net.responses

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import io.seldezo.companion.model.fcm.PushDevice

@Keep
@JsonClass(generateAdapter = true)
class PushDeviceResponse(
  status: Int,
  message: String,
  errors: Any,
  val results: List<PushDevice>
) : BaseResponse(status, message, errors)
