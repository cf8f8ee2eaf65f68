/*
 * Reads and writes BaseResponse as a JSON object keyed status, message and errors. Only status is
 * enforced when reading. Message and errors are taken as they come, so a null or missing value
 * reaches the object as null. Unknown keys are skipped, and writing always emits all three keys.
 */
package io.seldezo.companion.net.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BaseResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BaseResponse>() {
    /**
     * Index 0 is status, 1 message, 2 errors.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "message", "errors")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "message")

    /**
     * Accepts any JSON value for errors, including objects, arrays and scalars.
     */
    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "errors")

    /**
     * Capacity 34: 21 for the prefix, 12 for BaseResponse and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("BaseResponse").append(')')
    }

    /**
     * Status must be present; message and errors, which the properties let be null, may be null or
     * left out.
     */
    override fun fromJson(reader: JsonReader): BaseResponse {
        var status: Int? = null
        var message: String? = null
        var errors: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                      "status", reader)
                // There is no null check here, unlike in the subclasses' adapters, so an explicit
                // null and an absent key end the same way.
                1 -> message = stringAdapter.fromJson(reader)
                2 -> errors = anyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only status can throw missingProperty: {"message":"ok"} fails, while {"status":200}
        // gives null message and errors.
        return BaseResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            message = message,
            errors = errors
        )
    }

    /**
     * The three keys are written in fixed order whatever their values.
     */
    override fun toJson(writer: JsonWriter, value_: BaseResponse?) {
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
        writer.endObject()
    }
}
