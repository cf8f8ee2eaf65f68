/*
 * Converts Action objects to and from JSON objects with a fixed set of nineteen keys. fromJson
 * matches each key by its position in options, decodes the value with one of the child adapters
 * built once in the constructor, and holds it in a local. After the object closes, it checks the
 * six values Action's constructor needs, builds the Action and then copies the remaining values
 * onto its mutable properties. toJson walks the same keys in the same order, so the JSON key
 * "device" carries deviceUuid in both directions.
 */
package io.seldezo.companion.model.actions.domain

import app.actions.domain.PushStatus
import app.actions.domain.RemoteAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Child adapters are looked up from the Moshi instance passed here, so any adapters registered
 * there for RemoteAction, ActionDetails or PushStatus decide how those values are read and
 * written.
 */
internal class ActionJsonAdapter(
  moshi: Moshi)
  : JsonAdapter<Action>() {

  /**
   * selectName returns a key's index in this list, and each index is tied to a branch in fromJson,
   * so inserting or reordering names here shifts every branch after it.
   */
  val options = JsonReader.Options.of(
    "uuid",
    "device",
    "type",
    "creationDate",
    "receivedDate",
    "details",
    "state",
    "comment",
    "errorCode",
    "errorMessage",
    "workCompletedDate",
    "completedDate",
    "sentState",
    "sentDate",
    "retryCount",
    "retryDate",
    "retrySendCount",
    "retrySendDate",
    "isExpanded")

  /**
   * Shared String adapter that also reads and writes deviceUuid under the key "device".
   */
  val uuidAdapter = moshi.adapter<String>(String::class.java, emptySet(),
    "uuid")

  val typeAdapter = moshi.adapter<RemoteAction>(RemoteAction::class.java, emptySet(),
    "type")

  /**
   * Primitive Long adapter, reused for receivedDate, retryDate and retrySendDate, all of which
   * reject a JSON null when read.
   */
  val creationDateAdapter = moshi.adapter<Long>(Long::class.java, emptySet(),
    "creationDate")

  val detailsAdapter = moshi.adapter<ActionDetails>(ActionDetails::class.java, emptySet(),
    "details")

  val stateAdapter = moshi.adapter<PushStatus>(PushStatus::class.java, emptySet(),
    "state")

  /**
   * Also used for errorMessage; both strings accept null.
   */
  val commentAdapter = moshi.adapter<String>(String::class.java, emptySet(),
    "comment")

  /**
   * Boxed Integer adapter, because errorCode may be null and is assigned without a null check.
   */
  val errorCodeAdapter = moshi.adapter<Int>(Int::class.javaObjectType, emptySet(),
    "errorCode")

  /**
   * Boxed Long adapter shared by the nullable dates workCompletedDate, completedDate and sentDate.
   */
  val workCompletedDateAdapter = moshi.adapter<Long>(Long::class.javaObjectType, emptySet(),
    "workCompletedDate")

  /**
   * Also serves retrySendCount.
   */
  val retryCountAdapter = moshi.adapter<Int>(Int::class.java, emptySet(),
    "retryCount")

  val isExpandedAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
    "isExpanded")

  /**
   * Reads one JSON object. Unknown keys are skipped, and a later duplicate key overwrites an
   * earlier one. The first problem found throws instead of returning a partial Action.
   */
  override fun fromJson(reader: JsonReader): Action {
    reader.beginObject()

    // A null local means the key has not been seen yet; for required keys, this is how a missing
    // key is detected after the loop.
    var uuid: String? = null
    var deviceUuid: String? = null
    var type: RemoteAction? = null
    var creationDate: Long? = null
    var receivedDate: Long? = null
    var details: ActionDetails? = null
    var state: PushStatus? = null
    var comment: String? = null
    // These flags tell an explicit JSON null apart from an absent key: with {"comment": null} the
    // flag is true and comment is set to null, while without the key Action keeps whatever comment
    // its constructor gave it.
    var shouldInitComment: Boolean = false
    var errorCode: Int? = null
    var shouldInitErrorCode: Boolean = false
    var errorMessage: String? = null
    var shouldInitErrorMessage: Boolean = false
    var workCompletedDate: Long? = null
    var shouldInitWorkCompletedDate: Boolean = false
    var completedDate: Long? = null
    var shouldInitCompletedDate: Boolean = false
    var sentState: PushStatus? = null
    var sentDate: Long? = null
    var shouldInitSentDate: Boolean = false
    var retryCount: Int? = null
    var retryDate: Long? = null
    var retrySendCount: Int? = null
    var retrySendDate: Long? = null
    var isExpanded: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          uuid = this.uuidAdapter.fromJson(reader)
          // A key present with a JSON null value fails here at once, and the error names both the
          // Kotlin property and the JSON key.
          if (uuid == null) {
            throw Util.unexpectedNull("uuid", "uuid", reader)
          }
        }
        1 -> {
          deviceUuid = this.uuidAdapter.fromJson(reader)
          if (deviceUuid == null) {
            throw Util.unexpectedNull("deviceUuid", "device", reader)
          }
        }
        2 -> {
          type = this.typeAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        3 -> {
          creationDate = this.creationDateAdapter.fromJson(reader)
          if (creationDate == null) {
            throw Util.unexpectedNull("creationDate", "creationDate", reader)
          }
        }
        4 -> {
          receivedDate = this.creationDateAdapter.fromJson(reader)
          if (receivedDate == null) {
            throw Util.unexpectedNull("receivedDate", "receivedDate", reader)
          }
        }
        5 -> {
          details = this.detailsAdapter.fromJson(reader)
          if (details == null) {
            throw Util.unexpectedNull("details", "details", reader)
          }
        }
        6 -> {
          state = this.stateAdapter.fromJson(reader)
          if (state == null) {
            throw Util.unexpectedNull("state", "state", reader)
          }
        }
        7 -> {
          comment = this.commentAdapter.fromJson(reader)
          shouldInitComment = true
        }
        8 -> {
          errorCode = this.errorCodeAdapter.fromJson(reader)
          shouldInitErrorCode = true
        }
        9 -> {
          errorMessage = this.commentAdapter.fromJson(reader)
          shouldInitErrorMessage = true
        }
        10 -> {
          workCompletedDate = this.workCompletedDateAdapter.fromJson(reader)
          shouldInitWorkCompletedDate = true
        }
        11 -> {
          completedDate = this.workCompletedDateAdapter.fromJson(reader)
          shouldInitCompletedDate = true
        }
        12 -> {
          sentState = this.stateAdapter.fromJson(reader)
          // sentState may be absent but not null; if it is absent, the constructor's value stays
          // in place below.
          if (sentState == null) {
            throw Util.unexpectedNull("sentState", "sentState", reader)
          }
        }
        13 -> {
          sentDate = this.workCompletedDateAdapter.fromJson(reader)
          shouldInitSentDate = true
        }
        14 -> {
          retryCount = this.retryCountAdapter.fromJson(reader)
          if (retryCount == null) {
            throw Util.unexpectedNull("retryCount", "retryCount", reader)
          }
        }
        15 -> {
          retryDate = this.creationDateAdapter.fromJson(reader)
          if (retryDate == null) {
            throw Util.unexpectedNull("retryDate", "retryDate", reader)
          }
        }
        16 -> {
          retrySendCount = this.retryCountAdapter.fromJson(reader)
          if (retrySendCount == null) {
            throw Util.unexpectedNull("retrySendCount", "retrySendCount", reader)
          }
        }
        17 -> {
          retrySendDate = this.creationDateAdapter.fromJson(reader)
          if (retrySendDate == null) {
            throw Util.unexpectedNull("retrySendDate", "retrySendDate", reader)
          }
        }
        18 -> {
          isExpanded = this.isExpandedAdapter.fromJson(reader)
          if (isExpanded == null) {
            throw Util.unexpectedNull("isExpanded", "isExpanded", reader)
          }
        }
      }
    }
    // endObject runs before the checks, so a missing property is reported only after the whole
    // object has been consumed.
    reader.endObject()
    // Checks run in this fixed order and stop at the first gap: JSON lacking both uuid and type
    // reports only uuid.
    if (uuid == null) {
      throw Util.missingProperty("uuid", "uuid", reader)
    } else if (deviceUuid == null) {
      throw Util.missingProperty("deviceUuid", "device", reader)
    } else if (type == null) {
      throw Util.missingProperty("type", "type", reader)
    } else if (creationDate == null) {
      throw Util.missingProperty("creationDate", "creationDate", reader)
    } else if (receivedDate == null) {
      throw Util.missingProperty("receivedDate", "receivedDate", reader)
    } else if (details == null) {
      throw Util.missingProperty("details", "details", reader)
    } else {
      // Only these six values go through the constructor; every other property is assigned
      // afterwards.
      val adapterInstance = Action(uuid, deviceUuid, type, creationDate, receivedDate, details)
      // state can be null here only when its key was absent, because a JSON null has already
      // thrown, so in that case the constructor's state is kept.
      adapterInstance.state = state ?: adapterInstance.state

      if (shouldInitComment) {
        adapterInstance.comment = comment
      }
      if (shouldInitErrorCode) {
        adapterInstance.errorCode = errorCode
      }
      if (shouldInitErrorMessage) {
        adapterInstance.errorMessage = errorMessage
      }
      if (shouldInitWorkCompletedDate) {
        adapterInstance.workCompletedDate = workCompletedDate
      }
      if (shouldInitCompletedDate) {
        adapterInstance.completedDate = completedDate
      }

      adapterInstance.sentState = sentState ?: adapterInstance.sentState

      if (shouldInitSentDate) {
        adapterInstance.sentDate = sentDate
      }

      // The same rule applies to the retry counters, the retry dates and isExpanded: a missing key
      // keeps the constructor's value.
      adapterInstance.retryCount = retryCount ?: adapterInstance.retryCount
      adapterInstance.retryDate = retryDate ?: adapterInstance.retryDate
      adapterInstance.retrySendCount = retrySendCount ?: adapterInstance.retrySendCount
      adapterInstance.retrySendDate = retrySendDate ?: adapterInstance.retrySendDate
      adapterInstance.isExpanded = isExpanded ?: adapterInstance.isExpanded
      return adapterInstance
    }
  }

  /**
   * Writes all nineteen keys in options order; nullable properties are passed to their child
   * adapters as null.
   */
  override fun toJson(writer: JsonWriter, value_: Action?) {
    // A null Action is rejected; wrapping the adapter with nullSafe() is the way to write a JSON
    // null instead.
    if(value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("uuid")
    this.uuidAdapter.toJson(writer, value_.uuid)
    writer.name("device")
    this.uuidAdapter.toJson(writer, value_.deviceUuid)
    writer.name("type")
    this.typeAdapter.toJson(writer, value_.type)
    writer.name("creationDate")
    this.creationDateAdapter.toJson(writer, value_.creationDate)
    writer.name("receivedDate")
    this.creationDateAdapter.toJson(writer, value_.receivedDate)
    writer.name("details")
    this.detailsAdapter.toJson(writer, value_.details)
    writer.name("state")
    this.stateAdapter.toJson(writer, value_.state)
    writer.name("comment")
    this.commentAdapter.toJson(writer, value_.comment)
    writer.name("errorCode")
    this.errorCodeAdapter.toJson(writer, value_.errorCode)
    writer.name("errorMessage")
    this.commentAdapter.toJson(writer, value_.errorMessage)
    writer.name("workCompletedDate")
    this.workCompletedDateAdapter.toJson(writer, value_.workCompletedDate)
    writer.name("completedDate")
    this.workCompletedDateAdapter.toJson(writer, value_.completedDate)
    writer.name("sentState")
    this.stateAdapter.toJson(writer, value_.sentState)
    writer.name("sentDate")
    this.workCompletedDateAdapter.toJson(writer, value_.sentDate)
    writer.name("retryCount")
    this.retryCountAdapter.toJson(writer, value_.retryCount)
    writer.name("retryDate")
    this.creationDateAdapter.toJson(writer, value_.retryDate)
    writer.name("retrySendCount")
    this.retryCountAdapter.toJson(writer, value_.retrySendCount)
    writer.name("retrySendDate")
    this.creationDateAdapter.toJson(writer, value_.retrySendDate)
    writer.name("isExpanded")
    this.isExpandedAdapter.toJson(writer, value_.isExpanded)
    writer.endObject()
  }

  /**
   * Returns a fixed label. The capacity 28 is exactly its length: 21 characters for the prefix, 6
   * for Action and 1 for the closing parenthesis.
   */
  override fun toString(): String {
    val sb = StringBuilder(28)
    sb.append("GeneratedJsonAdapter(").append("Action").append(')')
    return sb.toString()
  }
}
