package app.location

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import app.status.ManagementStatus

// Turns every management status into a refreshed availability for the collector.
internal class AvailabilityEmitter(
    val scope: Flow<ManagementStatus>,
    val monitor: AvailabilityMonitor
) {
    internal suspend fun emit(value: FlowCollector<LocationAvailability>) {
        // Never returns while the StateFlow is collected; each status triggers a fresh settings
        // check before emitting.
        scope.collect { status -> value.emit(monitor.refreshStatus(status)) }
    }
}
