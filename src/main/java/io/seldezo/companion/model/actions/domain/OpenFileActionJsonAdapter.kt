/*
 * Converts OpenFileAction to and from JSON objects with the keys type, directory, file, isAbsolute
 * and disableUnzip. Only type is required. The other four accept both a missing key and a JSON
 * null, and either way the constructor receives null. The derived absolute and unzip properties
 * are not written, so they are recomputed from isAbsolute and disableUnzip on every read.
 */
package io.seldezo.companion.model.actions.domain

import app.actions.domain.RemoteAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OpenFileActionJsonAdapter(
  moshi: Moshi)
  : JsonAdapter<OpenFileAction>() {

  val options = JsonReader.Options.of(
    "type",
    "directory",
    "file",
    "isAbsolute",
    "disableUnzip")

  val typeAdapter = moshi.adapter<RemoteAction>(RemoteAction::class.java, emptySet(),
    "type")

  val directoryAdapter = moshi.adapter<String>(String::class.java, emptySet(),
    "directory")

  val fileAdapter = moshi.adapter<Resource>(Resource::class.java, emptySet(),
    "file")

  /**
   * Boxed Boolean adapter shared by isAbsolute and disableUnzip, so either may be null.
   */
  val isAbsoluteAdapter = moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(),
    "isAbsolute")

  override fun fromJson(reader: JsonReader): OpenFileAction {
    reader.beginObject()

    var type: RemoteAction? = null
    var directory: String? = null
    var file: Resource? = null
    var isAbsolute: Boolean? = null
    var disableUnzip: Boolean? = null
    while (reader.hasNext()) {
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
          directory = this.directoryAdapter.fromJson(reader)
        }
        2 -> {
          file = this.fileAdapter.fromJson(reader)
        }
        3 -> {
          isAbsolute = this.isAbsoluteAdapter.fromJson(reader)
        }
        4 -> {
          disableUnzip = this.isAbsoluteAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // A missing type fails here, after the whole object has been read: {"directory": "x"} throws
    // for type.
    if (type == null) {
      throw Util.missingProperty("type", "type", reader)
    } else {
      val adapterInstance = OpenFileAction(type, directory, file, isAbsolute, disableUnzip)
      return adapterInstance
    }
  }

  /**
   * Writes all five constructor keys, passing any nulls to the child adapters.
   */
  override fun toJson(writer: JsonWriter, value_: OpenFileAction?) {
    if(value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("type")
    this.typeAdapter.toJson(writer, value_.type)
    writer.name("directory")
    this.directoryAdapter.toJson(writer, value_.directory)
    writer.name("file")
    this.fileAdapter.toJson(writer, value_.file)
    writer.name("isAbsolute")
    this.isAbsoluteAdapter.toJson(writer, value_.isAbsolute)
    writer.name("disableUnzip")
    this.isAbsoluteAdapter.toJson(writer, value_.disableUnzip)
    writer.endObject()
  }

  override fun toString(): String {
    // Capacity 36 matches the label: 21 prefix characters, 14 for OpenFileAction and 1 for the
    // closing parenthesis.
    val sb = StringBuilder(36)
    sb.append("GeneratedJsonAdapter(").append("OpenFileAction").append(')')
    return sb.toString()
  }
}
