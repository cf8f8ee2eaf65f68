/*
 * Reads and writes ActionResponse as a JSON object with status, message, errors and results.
 * Unlike the BaseResponse adapter, it treats every field as required and non-null. A null value
 * throws as soon as it is read, and a missing key throws once the whole object has been consumed.
 * Unknown keys are skipped, and writing always emits all four keys in the same order.
 */
package io.seldezo.companion.net.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.seldezo.companion.model.actions.domain.ActionDto

class ActionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActionResponse>() {
    /**
     * Position maps to the when branches in fromJson: 0 status, 1 message, 2 errors, 3 results.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "message", "errors",
        "results")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "message")

    /**
     * errors takes any JSON value without checking its shape: objects become maps, arrays lists,
     * and numbers Double.
     */
    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "errors")

    /**
     * Built from List<ActionDto> as a parameterized type, so each element goes through the
     * ActionDto adapter that Moshi resolves.
     */
    private val listOfActionDtoAdapter: JsonAdapter<List<ActionDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ActionDto::class.java),
        emptySet(), "results")

    /**
     * Capacity 36: 21 for the prefix, 14 for ActionResponse and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ActionResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ActionResponse {
        var status: Int? = null
        var message: String? = null
        var errors: Any? = null
        var results: List<ActionDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch throws on an explicit JSON null, so a body with "errors": null fails
                // here even though BaseResponse lets errors be null.
                0 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                      "status", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                      "message", reader)
                2 -> errors = anyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors",
                    "errors", reader)
                // An empty array passes and yields an empty list; only null is rejected.
                3 -> results = listOfActionDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
                      "results", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key throws missingProperty here, checked in parameter order, so with message
        // and results both missing the error names message.
        return ActionResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
            errors = errors ?: throw Util.missingProperty("errors", "errors", reader),
            results = results ?: throw Util.missingProperty("results", "results", reader)
        )
    }

    /**
     * Keys are written as status, message, errors, results, whatever order they were read in.
     */
    override fun toJson(writer: JsonWriter, value_: ActionResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("errors")
        anyAdapter.toJson(writer, value_.errors)
        writer.name("results")
        listOfActionDtoAdapter.toJson(writer, value_.results)
        writer.endObject()
    }
}
