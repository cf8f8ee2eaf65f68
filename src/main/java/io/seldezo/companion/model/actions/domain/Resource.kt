/*
 * Name and link pair; both may be null.
 */
package io.seldezo.companion.model.actions.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Resource(
  @JvmField
  val name: String?,
  val link: String?
)
