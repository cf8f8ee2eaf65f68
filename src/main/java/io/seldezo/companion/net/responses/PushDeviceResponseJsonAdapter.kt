/*
 * Reads and writes PushDeviceResponse as JSON with Moshi. fromJson matches each name against four
 * options, decodes known values with delegate adapters created once in the constructor and skips
 * unknown ones. Only after endObject does it construct the response, so status, message, errors
 * and results must each be present and non-null. toJson writes the four properties in the same
 * fixed order.
 */
package io.seldezo.companion.net.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.seldezo.companion.model.fcm.PushDevice

class PushDeviceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PushDeviceResponse>() {
  /**
   * The index of each name here is the branch number used in fromJson's when, so reordering the
   * names means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "message", "errors", "results")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

  /**
   * errors is declared as Any, so its value comes back in whatever shape Moshi's Any adapter
   * produces, such as a map, list, string, number or boolean.
   */
  private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "errors")

  private val listOfPushDeviceAdapter: JsonAdapter<List<PushDevice>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, PushDevice::class.java), emptySet(),
      "results")
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PushDeviceResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): PushDeviceResponse {
    var status: Int? = null
    var message: String? = null
    var errors: Any? = null
    var results: List<PushDevice>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each branch rejects an explicit JSON null at once, reporting the property name and the
        // reader's current path.
        0 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
        1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
        2 -> errors = anyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors", "errors", reader)
        3 -> results = listOfPushDeviceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results","results", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A name never seen leaves its local null, and the first such property in this order throws;
    // for example, a body with only status and message fails on errors.
    return PushDeviceResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        errors = errors ?: throw Util.missingProperty("errors", "errors", reader),
        results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PushDeviceResponse?) {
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
    listOfPushDeviceAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
