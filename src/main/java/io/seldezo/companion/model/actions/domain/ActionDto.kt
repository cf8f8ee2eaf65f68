/*
 * Moshi-mapped transfer form of an action. The device UUID travels under the JSON name "device",
 * and the comment and error fields may be null.
 */
package io.seldezo.companion.model.actions.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.actions.domain.PushStatus
import app.actions.domain.RemoteAction

@JsonClass(generateAdapter = true)
data class ActionDto(
  val uuid: String,
  val type: RemoteAction,
  @Json(name = "device")
  val deviceUuid: String,
  val state: PushStatus,
  val creationDate: Long,
  val comment: String?,
  val errorCode: Int?,
  val errorMessage: String?,
  val details: ActionDetails
)
