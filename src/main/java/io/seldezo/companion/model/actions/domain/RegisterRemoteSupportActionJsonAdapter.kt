/*
 * Converts RegisterRemoteSupportAction to and from a JSON object whose only known key is type.
 * Reading skips every other key and throws when type is missing or null. Writing emits just the
 * type key.
 */
package io.seldezo.companion.model.actions.domain

import app.actions.domain.RemoteAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RegisterRemoteSupportActionJsonAdapter(
  moshi: Moshi)
  : JsonAdapter<RegisterRemoteSupportAction>() {

  val options = JsonReader.Options.of(
    "type")

  val typeAdapter = moshi.adapter<RemoteAction>(RemoteAction::class.java, emptySet(),
    "type")

  override fun fromJson(reader: JsonReader): RegisterRemoteSupportAction {
    reader.beginObject()

    var type: RemoteAction? = null
    while (reader.hasNext()) {
      // 0 is the only match; -1 skips any other name and its value, so {"type": X, "extra": 1}
      // reads the same as {"type": X}.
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
      }
    }
    reader.endObject()
    // An empty object {} reaches this point with type still null and throws.
    if (type == null) {
      throw Util.missingProperty("type", "type", reader)
    } else {
      val adapterInstance = RegisterRemoteSupportAction(type)
      return adapterInstance
    }
  }

  override fun toJson(writer: JsonWriter, value_: RegisterRemoteSupportAction?) {
    if(value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("type")
    this.typeAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  override fun toString(): String {
    // Capacity 49 equals the label's length: 21 prefix characters, 27 for the class name and 1 for
    // the closing parenthesis.
    val sb = StringBuilder(49)
    sb.append("GeneratedJsonAdapter(").append("RegisterRemoteSupportAction").append(')')
    return sb.toString()
  }
}
