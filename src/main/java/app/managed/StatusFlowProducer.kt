/*
 * Drives the manager's status flow: emits one resolved status, starts the poll job that feeds the
 * rendezvous channel, then loops, emitting only changed statuses and resolving directly after 31
 * quiet seconds.
 */
package app.managed

import app.status.ManagementStatus
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

class StatusFlowProducer(private val manager: ManagementStatusManager) {
    suspend fun produce(collector: FlowCollector<ManagementStatus>) {
        Logger.debug("Create management status flow")

        var lastStatus = manager.resolveStatus()
        collector.emit(lastStatus)

        // The job runs in the manager's scope, so it outlives this call unless it is cancelled
        // below.
        val job = manager.launch { ManagementStatusManager.PollJob(manager).run() }

        try {
            while (true) {
                // Wait for a status from the poll job, or resolve it when none arrives in time.
                val newStatus = withTimeoutOrNull(31.seconds) { manager.statusChannel.receive() } ?: manager.resolveStatus()

                // Equal statuses are dropped, so repeated polls stay silent downstream.
                if (newStatus != lastStatus) {
                    Logger.info("Management status changed from $lastStatus to $newStatus")
                    lastStatus = newStatus
                    collector.emit(newStatus)
                }
            }
        } catch (e: Throwable) {
            // This also catches the cancellation sent when the shared flow's subscribers leave,
            // and rethrowing lets it propagate.
            job.cancel()
            throw e
        }
    }
}
