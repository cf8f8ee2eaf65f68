package converters

import androidx.room.ProvidedTypeConverter
import com.squareup.moshi.JsonAdapter
import io.seldezo.companion.model.actions.domain.ActionDetails

/**
 * Stores an action's details as JSON in the Action table. The database builder is given the
 * instance, with the app's details adapter.
 */
@ProvidedTypeConverter
class ActionDetailsConverter(@JvmField val serializer: JsonAdapter<ActionDetails>) {
    fun fromString(value: String): ActionDetails = serializer.fromJson(value)!!
}
