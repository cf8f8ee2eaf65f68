package app.location

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import app.status.ManagementStatus

// Turns every management status into a refreshed location status for the collector.
internal class StatusEmitter(
    val scope: Flow<ManagementStatus>,
    val monitor: LocationStatusMonitor
) {
    /**
     * Never returns while the StateFlow is collected; each status triggers a fresh settings check
     * before emitting.
     */
    internal suspend fun emit(value: FlowCollector<LocationStatus>) {
        scope.collect { status -> value.emit(monitor.refreshStatus(status)) }
    }
}
