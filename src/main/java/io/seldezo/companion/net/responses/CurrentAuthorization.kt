/*
 * Holds the optional organization of the current authorization, whose name and unique name may
 * each be null; JvmField exposes them as plain fields.
 */
package io.seldezo.companion.net.responses

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CurrentAuthorization(
    @JvmField
    val organization: Organization?
) {

    @JsonClass(generateAdapter = true)
    class Organization(
        @JvmField
        val name: String?,
        @JvmField
        val uniqueName: String?
    )
}
