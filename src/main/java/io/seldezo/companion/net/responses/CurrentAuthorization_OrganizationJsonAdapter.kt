/*
 * Reads and writes CurrentAuthorization.Organization as a JSON object with the optional string
 * fields name and uniqueName. Neither field is checked for null or presence, so an empty object
 * gives an Organization with both fields null. Unknown keys are skipped, and writing emits both
 * keys in order.
 */
package io.seldezo.companion.net.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import io.seldezo.companion.net.responses.CurrentAuthorization.Organization

class CurrentAuthorization_OrganizationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Organization>() {
    /**
     * selectName returns 0 for name and 1 for uniqueName.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "uniqueName")

    /**
     * Shared by both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * Capacity 55: 21 for the prefix, 33 for CurrentAuthorization.Organization and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("CurrentAuthorization.Organization").append(')')
    }

    override fun fromJson(reader: JsonReader): Organization {
        var name: String? = null
        var uniqueName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                // A repeated key overwrites the earlier value.
                1 -> uniqueName = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Built straight from whatever was read, with no missingProperty checks.
        return Organization(
            name = name,
            uniqueName = uniqueName
        )
    }

    override fun toJson(writer: JsonWriter, value_: Organization?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("uniqueName")
        stringAdapter.toJson(writer, value_.uniqueName)
        writer.endObject()
    }
}
