/*
 * Common response envelope with a required status and an optional message and errors, extended by
 * the typed response classes.
 */
package io.seldezo.companion.net.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class BaseResponse(
    @Json(name = "status") val status: Int,
    @Json(name = "message") val message: String?,
    @Json(name = "errors") val errors: Any?
)
