/*
 * Action details with no data beyond the type passed to ActionDetails.
 */
package io.seldezo.companion.model.actions.domain

import app.actions.domain.RemoteAction
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterRemoteSupportAction(
  override val type: RemoteAction
) : ActionDetails(type)
