/*
 * Details of an open-file action; a null isAbsolute makes absolute false, and a null disableUnzip
 * makes unzip true.
 */
package io.seldezo.companion.model.actions.domain

import app.actions.domain.RemoteAction
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenFileAction(
  override val type: RemoteAction,
  @JvmField
  val directory: String?,
  @JvmField
  val file: Resource?,
  val isAbsolute: Boolean?,
  val disableUnzip: Boolean?
) : ActionDetails(type) {

  val absolute: Boolean = isAbsolute == true
  val unzip: Boolean = disableUnzip != true
}
