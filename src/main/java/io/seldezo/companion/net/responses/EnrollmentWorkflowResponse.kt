/*
 * Enrollment workflow reply: an optional list of agreements whose element type is left open, and a
 * non-null authentication flag.
 */
package io.seldezo.companion.net.responses

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnrollmentWorkflowResponse(
    val agreements: List<*>?,
    val authenticationRequired: Boolean,
)
