/*
 * Action details carrying a type plus an optional name and identifier.
 */
package io.seldezo.companion.model.actions.domain

import app.actions.domain.RemoteAction
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenSeldezoAppAction(
  override val type: RemoteAction,
  val name: String?,
  val identifier: String?
) : ActionDetails(type)
