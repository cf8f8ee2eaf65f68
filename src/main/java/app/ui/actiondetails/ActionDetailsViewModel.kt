package app.ui.actiondetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.flowstate.ItemState
import app.persistence.actions.ActionDao
import app.ui.items.DateItem
import app.ui.items.StringItem
import app.ui.items.StringResourceItem
import app.ui.items.ViewItem
import io.seldezo.companion.R
import io.seldezo.companion.model.actions.domain.Action
import io.seldezo.companion.model.actions.domain.OpenFileAction

/**
 * The action details screen's state: one action's rows, each a label (title) and a value
 * (text).
 */
class ActionDetailsViewModel(val actionDao: ActionDao) : ViewModel() {

    /** The rows of the action last loaded. */
    val store = ActionRows()

    /** The action's rows; none when no action has the uuid. */
    fun loadAction(uuid: String): LiveData<List<ItemState>> =
        liveData { emit(actionDao.getByUuid(uuid)?.let { rows(it) }.orEmpty()) }

    private fun rows(action: Action): List<ItemState> {
        val rows = mutableListOf(row(R.string.action_detail_type, StringItem(action.type.name)),
            row(R.string.action_detail_state, StringItem(action.state.name)))
        (action.details as? OpenFileAction)?.let { file ->
            file.file?.name?.let { rows += row(R.string.action_detail_file, StringItem(it)) }
            file.directory?.let { rows += row(R.string.action_detail_directory, StringItem(it)) }
        }
        rows += row(R.string.action_detail_created, DateItem(action.creationDate))
        rows += row(R.string.action_detail_received, DateItem(action.receivedDate))
        action.sentDate?.let { rows += row(R.string.action_detail_sent, DateItem(it)) }
        action.errorMessage?.let { rows += row(R.string.action_detail_error, StringItem(it)) }
        action.comment?.let { rows += row(R.string.action_detail_comment, StringItem(it)) }
        return rows
    }

    private fun row(label: Int, value: ViewItem) = ItemState(null).apply {
        title = StringResourceItem(label)
        text = value
    }
}

/** The rows a screen shows: those of the last source handed in. */
class ActionRows : MediatorLiveData<List<ItemState>>() {
    private var source: LiveData<List<ItemState>>? = null

    operator fun invoke(rows: LiveData<List<ItemState>>) {
        source?.let { removeSource(it) }
        source = rows
        addSource(rows) { value = it }
    }
}
