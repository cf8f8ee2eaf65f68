package app.actions

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.actions.domain.RemoteAction
import app.persistence.actions.ActionDao
import app.util.DateFormatter
import io.seldezo.companion.model.actions.domain.Action
import kotlinx.coroutines.CoroutineScope

/** The sent files screen's state: the files sent to this device (its OPEN_FILE actions), newest first. */
class SentFilesViewModel(
    val scope: CoroutineScope,
    val dateFormatter: DateFormatter,
    val actionDao: ActionDao,
) : ViewModel() {

    val files: LiveData<List<Action>> = actionDao.getByType(RemoteAction.OPEN_FILE)
}
