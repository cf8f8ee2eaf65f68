/*
 * JSON-mapped details of an action, holding only its remote action type.
 */
package io.seldezo.companion.model.actions.domain

import com.squareup.moshi.JsonClass
import app.actions.domain.RemoteAction

@JsonClass(generateAdapter = true)
open class ActionDetails(open val type: RemoteAction)
