/*
 * A Moshi JSON adapter for ActionDetails that reads and writes a single "type" field through the
 * RemoteAction adapter taken from the Moshi instance. Reading skips unknown names and fails when
 * type is null or absent. Writing rejects a null value instead of emitting JSON null.
 */
package io.seldezo.companion.model.actions.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.actions.domain.RemoteAction

class ActionDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActionDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val typeAdapter: JsonAdapter<RemoteAction> =
      moshi.adapter(RemoteAction::class.java, emptySet(), "type")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ActionDetails").append(')') }

  override fun fromJson(reader: JsonReader): ActionDetails {
    var type: RemoteAction? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns a name's index in options, so 0 means type. Any other name gives -1,
      // and its value is skipped.
      when (reader.selectName(options)) {
        0 -> type = typeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("type", "type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ActionDetails(
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ActionDetails?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
