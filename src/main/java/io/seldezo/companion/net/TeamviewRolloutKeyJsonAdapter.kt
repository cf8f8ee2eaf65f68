/*
 * Converts TeamviewRolloutKey to and from a JSON object with the string fields actionUuid and
 * deviceRegistrationData. Reading walks the object key by key, matches each name against a fixed
 * option list and skips unknown keys. It builds the key only at the end and fails if either field
 * was null or absent. Writing emits both fields in order and refuses a null value.
 */
package io.seldezo.companion.net

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TeamviewRolloutKeyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TeamviewRolloutKey>() {
    /**
     * Index order fixes the selectName results: 0 is actionUuid, 1 is deviceRegistrationData.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("actionUuid",
        "deviceRegistrationData")

    /**
     * One String adapter serves both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "actionUuid")

    /**
     * Capacity 40 is the exact text length: 21 for the prefix, 18 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TeamviewRolloutKey").append(')')
    }

    override fun fromJson(reader: JsonReader): TeamviewRolloutKey {
        var actionUuid: String? = null
        var deviceRegistrationData: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a present key fails here with unexpectedNull; an absent key is
                // caught after the loop with missingProperty.
                0 -> actionUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionUuid", "actionUuid", reader)
                1 -> deviceRegistrationData = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceRegistrationData", "deviceRegistrationData", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well leaves the reader at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both keys absent, actionUuid is evaluated first, so the error names it.
        return TeamviewRolloutKey(
            actionUuid = actionUuid ?: throw Util.missingProperty("actionUuid", "actionUuid", reader),
            deviceRegistrationData = deviceRegistrationData ?: throw Util.missingProperty("deviceRegistrationData",
                    "deviceRegistrationData", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TeamviewRolloutKey?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("actionUuid")
        stringAdapter.toJson(writer, value_.actionUuid)
        writer.name("deviceRegistrationData")
        stringAdapter.toJson(writer, value_.deviceRegistrationData)
        writer.endObject()
    }
}
