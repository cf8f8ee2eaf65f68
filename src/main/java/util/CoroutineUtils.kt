package util

import app.actions.domain.PushStatus
import app.persistence.actions.ActionDao
import io.seldezo.companion.model.actions.domain.Action

object CoroutineUtils {
    /**
     * The body of [ActionDao.insertOrUpdate], run in its transaction: a new action is inserted
     * with its state counting as sent; a stored one keeps its local progress and only takes a
     * cancellation from the server, which then needs no report.
     */
    @JvmStatic
    suspend fun saveAction(dao: ActionDao, action: Action): Action {
        val stored = dao.getByUuid(action.uuid)
        if (stored == null) {
            action.sentState = action.state
            dao.insert(action)
            return action
        }
        if (action.state == PushStatus.CANCELLED && stored.state != PushStatus.CANCELLED) {
            stored.state = PushStatus.CANCELLED
            stored.sentState = PushStatus.CANCELLED
            dao.update(stored)
        }
        return stored
    }
}
