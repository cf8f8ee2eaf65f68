/*
 * Converts EnrollmentWorkflowResponse to and from JSON with Moshi. fromJson matches each name
 * against a fixed options table and hands each known value to a delegate adapter built once in the
 * constructor. It builds the response only after the whole object has been read. toJson writes
 * both properties back in a fixed order through the same delegates.
 */
package io.seldezo.companion.net.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EnrollmentWorkflowResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EnrollmentWorkflowResponse>() {
  /**
   * The position of each name here is the index selectName returns: 0 for agreements and 1 for
   * authenticationRequired, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("agreements",
      "authenticationRequired")

  private val agreementsAdapter: JsonAdapter<List<*>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(),
      "agreements")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "authenticationRequired")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("EnrollmentWorkflowResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): EnrollmentWorkflowResponse {
    // Both start null so the end of fromJson can tell a missing name from one that was read; a
    // repeated name simply overwrites the earlier value.
    var agreements: List<*>? = null
    var authenticationRequired: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for agreements leaves the list unset.
        0 -> agreements = agreementsAdapter.fromJson(reader)
        1 -> authenticationRequired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authenticationRequired",
            "authenticationRequired", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // authenticationRequired is required; a response missing it fails with its JSON path.
    return EnrollmentWorkflowResponse(
        agreements = agreements,
        authenticationRequired = authenticationRequired ?: throw Util.missingProperty("authenticationRequired", "authenticationRequired", reader)
    )
  }

  /**
   * value_ is nullable only to match the JsonAdapter signature and a null is rejected, while a
   * null agreements list is handed to its adapter unchanged.
   */
  override fun toJson(writer: JsonWriter, value_: EnrollmentWorkflowResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("agreements")
    agreementsAdapter.toJson(writer, value_.agreements)
    writer.name("authenticationRequired")
    booleanAdapter.toJson(writer, value_.authenticationRequired)
    writer.endObject()
  }
}
