package action.sync

import app.actions.domain.PushStatus
import android.os.PowerManager
import time.Clock
import execution.ActionEmitter
import io.seldezo.companion.model.actions.domain.Action
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Log
import app.managed.ManagedConfigRepository
import app.scheduler.ActionScheduler
import app.persistence.actions.ActionDao
import power.PowerServiceAccessor
import power.WakeLockHandle
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.minutes

class ActionProcessor(
    clock: Clock,
    val managedConfigurationRepository: ManagedConfigRepository,
    val pushActionParser: PushActionParser,
    val actionDao: ActionDao,
    val actionScheduler: ActionScheduler,
    val pendingActionFetcher: PendingActionFetcher,
    val actionUpdater: StatusUpdateRetrier,
    dataCache: Any,
    val actionEmitter: ActionEmitter,
    val powerServiceAccessor: PowerServiceAccessor,
    scope: CoroutineScope): ActionServiceImpl, CoroutineScope {

    /**
     * Must stay declared before init: launch there reads coroutineContext, which reads this
     * property.
     */
    val scope = scope
    /**
     * With no replay or buffer, emit suspends until collectors receive the work, and work emitted
     * with no collector is dropped.
     */
    val actionChannel = MutableSharedFlow<Work>()

    /**
     * One status update at a time: a handler that ends its action while the processing still
     * reports it delivered sends its end after that report, so the server keeps the end.
     */
    private val updateLock = Mutex()

    init {
        // UNDISPATCHED subscribes the collector before the constructor returns, so early emissions
        // are not lost.
        launch(start = CoroutineStart.UNDISPATCHED) { ActionProcessorStarter(this@ActionProcessor)() }
    }

    /**
     * Loops until neither the repository nor the server yields further work.
     */
    override suspend fun processPendingActions(uuid: String) {
        // states the server missed before are sent again first, as their retry dates allow
        actionUpdater.resendOutstandingUpdates(uuid, System.currentTimeMillis())
        while (true) {
            val action = pendingActionFetcher.queryNextPending(uuid)
            val isQueried = if (action != null) {
                Log.d { "$uuid: process next pending action $action" }
                processAction(Work(action, uuid))
                true
            } else pendingActionFetcher.fetchAndRetry(uuid)

            // nothing processed and nothing left to fetch: exit loop; otherwise query again
            if (!isQueried) {
                Log.d { "$uuid: no further pending actions" }
                break
            }
        }
    }

    override suspend fun processAction(work: Work) {
        val action = work.action
        val uuid = work.worker

        Log.d { "$uuid: process action $action" }

        when (action.state) {
            // delivered: hand the action over to the emitter
            PushStatus.DELIVERED -> actionEmitter.emitAction(action, uuid, ::emitAction)
            // not delivered yet: mark as delivered
            PushStatus.PENDING, PushStatus.PUSH_SENT -> {
                Log.d { "$uuid: process push-sent action $action" }
                // Only changed locally here; sendActionUpdate below reports it.
                action.state = PushStatus.DELIVERED
            }
            else -> {}
        }

        // all statuses cause an update
        sendActionUpdate(work)
    }

    /**
     * Passed to the emitter as a callback; it suspends until the collector takes the work.
     */
    private suspend fun emitAction(action: Action, uuid: String) {
        actionChannel.emit(Work(action, uuid))
    }

    suspend fun sendActionUpdate(work: Work) {
        val action = work.action
        val uuid = work.worker

        // Throws ClassCastException if the service is not a PowerManager.
        val wakeLock = (powerServiceAccessor.service as PowerManager)
            .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "io.seldezo.companionae:updateAction")
        val wakeLockHandle = WakeLockHandle(wakeLock)
        // 5 minutes = 300000 ms, which bounds how long the lock is held if the update never
        // finishes.
        wakeLock.acquire(5.minutes.inWholeMilliseconds)
        // initializes the handle's lazily created time mark
        wakeLockHandle.acquiredAt
        Log.d { "Acquired wakelock \"io.seldezo.companionae:updateAction\"" }
        updateLock.withLock { wakeLockHandle.use {
            Log.d { "$uuid: send update for $action" }

            // for a finished action, set timestamp if not already set
            if (action.completedDate == null && action.isFinished) {
                // Set only once, the first time the action is seen finished.
                action.completedDate = System.currentTimeMillis()
            }

            val updatedAction = actionUpdater.sendStatusUpdate(action, uuid)
            actionDao.update(updatedAction)
            // Matching status and lastStatus also triggers a retry of the outstanding updates.
            if (updatedAction.state == updatedAction.sentState) {
                actionUpdater.resendOutstandingUpdates(uuid, System.currentTimeMillis())
            }
        } }
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override val workQueue: MutableSharedFlow<Work>
        get() = actionChannel

    override suspend fun update(work: Work) = sendActionUpdate(work)

    /**
     * An action for another device than the configured one is dropped; the others are stored and
     * their processing enqueued, without waiting here.
     */
    override fun receiveAction(deviceId: String, content: Map<String, Any?>) {
        if (managedConfigurationRepository.readManagedConfig()?.deviceUuid != deviceId) {
            Log.d { "Drop action for device $deviceId: $content" }
            return
        }
        val action = pushActionParser.parseAction(deviceId, content)
        Log.d { "Received $action" }
        launch { ActionRecoveryTask(this@ActionProcessor, action)() }
    }

    /** Processing also sends the states the server missed, so a start only enqueues it. */
    override suspend fun updateActions() = waitForConnectivity()

    override suspend fun waitForConnectivity() = ConnectivityWaiter(this)()
}
