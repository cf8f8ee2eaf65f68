package action.sync

import kotlinx.coroutines.flow.MutableSharedFlow

/** The action service as its processor implements it, with the members the Java code calls. */
interface ActionServiceImpl : ActionService {
    /** the finished actions whose state is to be reported */
    val workQueue: MutableSharedFlow<Work>

    /** Reports the state of a finished action. */
    suspend fun update(work: Work)

    suspend fun processAction(work: Work)
}
