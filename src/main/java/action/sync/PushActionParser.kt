package action.sync

import com.squareup.moshi.JsonAdapter
import io.seldezo.companion.model.actions.domain.Action
import io.seldezo.companion.model.actions.domain.ActionDetails

/**
 * Reads the action a push message carries, with the Action, ActionDetails and Map adapters the
 * object graph builds. The Action adapter reads the details itself.
 */
class PushActionParser(
    private val actionAdapter: JsonAdapter<Action>,
    @Suppress("UNUSED_PARAMETER") detailsAdapter: JsonAdapter<ActionDetails>,
    private val mapAdapter: JsonAdapter<Map<String, Any?>>,
) {
    /**
     * The action of a push message's data for the device [deviceId]. Push data holds strings, so
     * details come as JSON text; without details, an action has those of its type alone.
     */
    fun parseAction(deviceId: String, content: Map<String, Any?>): Action {
        val values = content.toMutableMap()
        values.putIfAbsent("device", deviceId)
        val details = values["details"]
        values["details"] = when (details) {
            is String -> mapAdapter.fromJson(details)
            null -> mapOf("type" to values["type"])
            else -> details
        }
        return actionAdapter.fromJsonValue(values)!!
    }
}
