/*
 * Two-string payload that TeamviewRolloutKeyJsonAdapter reads and writes as JSON.
 */
package io.seldezo.companion.net

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeamviewRolloutKey(
    val actionUuid: String,
    val deviceRegistrationData: String,
)
