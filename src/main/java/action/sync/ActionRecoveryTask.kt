/*
 * Stores a received action, then starts the scheduler wait in the processor's scope without
 * awaiting it.
 */
package action.sync

import io.seldezo.companion.model.actions.domain.Action
import kotlinx.coroutines.launch

class ActionRecoveryTask(val processor: ActionProcessor, val action: Action) {
    suspend operator fun invoke() {
        processor.actionDao.insertOrUpdate(action)
        processor.launch { ConnectivityWaiter(processor)() }
    }
}
