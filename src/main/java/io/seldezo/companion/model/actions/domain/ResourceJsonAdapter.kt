/*
 * Converts Resource to and from JSON objects with the keys name and link, using one String adapter
 * for both. Neither key is required and both accept JSON null, so reading never throws for missing
 * values, and {} yields Resource(null, null).
 */
package io.seldezo.companion.model.actions.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ResourceJsonAdapter(
  moshi: Moshi)
  : JsonAdapter<Resource>() {

  val options = JsonReader.Options.of(
    "name",
    "link")

  val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(),
    "name")

  override fun fromJson(reader: JsonReader): Resource {
    reader.beginObject()

    var name: String? = null
    var link: String? = null
    while (reader.hasNext()) {
      // Unknown keys are skipped; a repeated name or link keeps the last value.
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = this.stringAdapter.fromJson(reader)
        }
        1 -> {
          link = this.stringAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    val adapterInstance = Resource(name, link)
    return adapterInstance
  }

  override fun toJson(writer: JsonWriter, value_: Resource?) {
    if(value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("name")
    this.stringAdapter.toJson(writer, value_.name)
    writer.name("link")
    this.stringAdapter.toJson(writer, value_.link)
    writer.endObject()
  }

  override fun toString(): String {
    // Capacity 30 is exactly the label's length: 21 for the prefix, plus 8 for Resource, plus 1
    // for the closing parenthesis.
    val sb = StringBuilder(30)
    sb.append("GeneratedJsonAdapter(").append("Resource").append(')')
    return sb.toString()
  }
}
