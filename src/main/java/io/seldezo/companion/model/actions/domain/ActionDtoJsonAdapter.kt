/*
 * A Moshi JSON adapter that maps ActionDto to and from a JSON object, handing each field to an
 * adapter taken from the Moshi instance at construction. Reading loops over names matched against
 * the options list and keeps the last value seen when a name repeats. It builds the DTO only after
 * the object closes, so the field order of the input does not matter. Writing emits the names in a
 * fixed order and rejects a null DTO.
 */
package io.seldezo.companion.model.actions.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.actions.domain.PushStatus
import app.actions.domain.RemoteAction

class ActionDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActionDto>() {
  /**
   * Each name's index in this list is its branch number in fromJson, so reordering the list
   * changes which field a name fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "type", "device", "state",
      "creationDate", "comment", "errorCode", "errorMessage", "details")

  /**
   * Shared by uuid and device. The last argument only names the field in Moshi's error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  private val typeAdapter: JsonAdapter<RemoteAction> =
      moshi.adapter(RemoteAction::class.java, emptySet(), "type")

  private val stateAdapter: JsonAdapter<PushStatus> =
      moshi.adapter(PushStatus::class.java, emptySet(), "state")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "creationDate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "comment")

  /**
   * Int::class.javaObjectType asks for the boxed Integer, so the adapter can yield null for
   * errorCode.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "errorCode")

  private val detailsAdapter: JsonAdapter<ActionDetails> =
      moshi.adapter(ActionDetails::class.java, emptySet(), "details")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ActionDto").append(')') }

  override fun fromJson(reader: JsonReader): ActionDto {
    var uuid: String? = null
    var type: RemoteAction? = null
    var deviceUuid: String? = null
    var state: PushStatus? = null
    var creationDate: Long? = null
    var comment: String? = null
    var errorCode: Int? = null
    var errorMessage: String? = null
    var details: ActionDetails? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A required field throws unexpectedNull on an explicit JSON null, while a field that never
      // appears throws missingProperty below. Both calls give the Kotlin property first and the
      // JSON name second, as with deviceUuid and device.
      when (reader.selectName(options)) {
        0 -> uuid = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("uuid", "uuid", reader)
        1 -> type = typeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("type", "type", reader)
        2 -> deviceUuid = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("deviceUuid", "device", reader)
        3 -> state = stateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("state", "state", reader)
        4 -> creationDate = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("creationDate", "creationDate", reader)
        // The optional fields accept null and stay null when absent.
        5 -> comment = nullableStringAdapter.fromJson(reader)
        6 -> errorCode = nullableIntAdapter.fromJson(reader)
        7 -> errorMessage = nullableStringAdapter.fromJson(reader)
        8 -> details = detailsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("details", "details", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An input with uuid, type, device, state, creationDate and details but no comment yields null
    // comment, errorCode and errorMessage. Dropping details instead makes this throw.
    return ActionDto(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        deviceUuid = deviceUuid ?: throw Util.missingProperty("deviceUuid", "device", reader),
        state = state ?: throw Util.missingProperty("state", "state", reader),
        creationDate = creationDate ?: throw Util.missingProperty("creationDate", "creationDate",
            reader),
        comment = comment,
        errorCode = errorCode,
        errorMessage = errorMessage,
        details = details ?: throw Util.missingProperty("details", "details", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ActionDto?) {
    // A null DTO cannot be written directly. Callers wrap the adapter with nullSafe() to allow it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, value.uuid)
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("device")
    stringAdapter.toJson(writer, value.deviceUuid)
    writer.name("state")
    stateAdapter.toJson(writer, value.state)
    writer.name("creationDate")
    longAdapter.toJson(writer, value.creationDate)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value.comment)
    writer.name("errorCode")
    nullableIntAdapter.toJson(writer, value.errorCode)
    writer.name("errorMessage")
    nullableStringAdapter.toJson(writer, value.errorMessage)
    writer.name("details")
    detailsAdapter.toJson(writer, value.details)
    writer.endObject()
  }
}
