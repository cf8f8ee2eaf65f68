/*
 * Reads and writes CurrentAuthorization as a JSON object with a single organization key, whose
 * nested object goes through the Organization adapter Moshi supplies. Nothing is required: a
 * missing key and an explicit null both leave organization null, and unknown keys are skipped.
 */
package io.seldezo.companion.net.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import io.seldezo.companion.net.responses.CurrentAuthorization.Organization

class CurrentAuthorizationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CurrentAuthorization>() {
    private val options: JsonReader.Options = JsonReader.Options.of("organization")

    /**
     * Typed as nullable Organization so that the read result is assigned without a null check.
     */
    private val organizationAdapter: JsonAdapter<Organization?> =
        moshi.adapter(Organization::class.java, emptySet(), "organization")

    /**
     * Capacity 42: 21 for the prefix, 20 for CurrentAuthorization and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CurrentAuthorization").append(')')
    }

    override fun fromJson(reader: JsonReader): CurrentAuthorization {
        var organization: Organization? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key appears twice, the later value wins.
                0 -> organization = organizationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Built even from an empty object, giving an authorization with no organization.
        return CurrentAuthorization(
            organization = organization
        )
    }

    override fun toJson(writer: JsonWriter, value_: CurrentAuthorization?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is always written, even when organization is null.
        writer.name("organization")
        organizationAdapter.toJson(writer, value_.organization)
        writer.endObject()
    }
}
