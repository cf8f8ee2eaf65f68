/*
 * Converts OpenSeldezoAppAction to and from JSON objects with the keys type, name and identifier.
 * A single String adapter reads and writes both name and identifier, and each accepts a missing
 * key or a JSON null. Only type is required: a null type throws while reading, and an absent one
 * throws once the object ends.
 */
package io.seldezo.companion.model.actions.domain

import app.actions.domain.RemoteAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OpenSeldezoAppActionJsonAdapter(
  moshi: Moshi)
  : JsonAdapter<OpenSeldezoAppAction>() {

  val options = JsonReader.Options.of(
    "type",
    "name",
    "identifier")

  val typeAdapter = moshi.adapter<RemoteAction>(RemoteAction::class.java, emptySet(),
    "type")

  val nameAdapter = moshi.adapter<String>(String::class.java, emptySet(),
    "name")

  /**
   * A later duplicate key overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): OpenSeldezoAppAction {
    reader.beginObject()

    var type: RemoteAction? = null
    var name: String? = null
    var identifier: String? = null
    while (reader.hasNext()) {
      // Indexes 0 to 2 follow the order of options; unknown keys are skipped along with their
      // values.
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = this.typeAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        1 -> {
          name = this.nameAdapter.fromJson(reader)
        }
        2 -> {
          identifier = this.nameAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    if (type == null) {
      throw Util.missingProperty("type", "type", reader)
    } else {
      // name and identifier stay null when their keys were absent.
      val adapterInstance = OpenSeldezoAppAction(type, name, identifier)
      return adapterInstance
    }
  }

  /**
   * Always writes all three keys in options order.
   */
  override fun toJson(writer: JsonWriter, value_: OpenSeldezoAppAction?) {
    if(value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("type")
    this.typeAdapter.toJson(writer, value_.type)
    writer.name("name")
    this.nameAdapter.toJson(writer, value_.name)
    writer.name("identifier")
    this.nameAdapter.toJson(writer, value_.identifier)
    writer.endObject()
  }

  override fun toString(): String {
    val sb = StringBuilder(43)
    sb.append("GeneratedJsonAdapter(").append("OpenSeldezoAppAction").append(')')
    return sb.toString()
  }
}
