/*
 * Suspends the caller for as long as the scheduler's awaitAvailable call takes.
 */
package action.sync

class ConnectivityWaiter(val processor: ActionProcessor) {
    suspend operator fun invoke() {
        processor.actionScheduler.awaitAvailable()
    }
}
