/*
 * Paces emissions of elapsed time into a FlowCollector with coroutine delay, choosing each step
 * from the current elapsed value.
 */
package app.location

import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class RetryDelayLoop(
    val host: LocationNotifier
) {
    // Emits the time elapsed since startTime, less often as it grows, until seven days have passed; then emits null.
    internal suspend fun run(collector: FlowCollector<Long?>, startTime: Long) {
        // A startTime of zero or less skips the loop and emits only null.
        if (startTime > 0) {
            var elapsed = System.currentTimeMillis() - startTime
            collector.emit(elapsed)
            while (true) {
                val duration = elapsed.milliseconds
                // The step grows with age: 30 minutes elapsed waits 1 minute, 5 hours waits 1
                // hour, and 2 days waits 1 day.
                val remaining: Duration =
                    if (duration >= 1.days) {
                        1.days
                    } else if (duration >= 1.hours) {
                        1.hours
                    } else {
                        1.minutes
                    }
                delay(remaining)
                // The cutoff tests the elapsed value from before the delay, so the last emitted
                // value can pass seven days by up to one daily step.
                if (elapsed > 7.days.inWholeMilliseconds) break
                host.clock
                elapsed = System.currentTimeMillis() - startTime
                collector.emit(elapsed)
            }
        }
        collector.emit(null)
    }
}
