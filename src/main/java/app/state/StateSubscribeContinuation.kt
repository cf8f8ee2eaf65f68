package app.state

import androidx.work.impl.constraints.trackers.ConstraintTracker
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class StateSubscribeContinuation<S>(
		private val store: ConstraintTracker<S>
) {
	suspend operator fun invoke(scope: ProducerScope<*>) {
		val subscriber = StateSubscriber(store, scope)
		// addListener holds the tracker's lock so add, start and the first emit stay together
		// across concurrent subscribers. A subscriber already in the set is not emitted to again;
		// only the first subscriber computes the initial state and starts the tracker.
		store.addListener(subscriber)
		// Suspends until the scope is closed.
		scope.awaitClose { store.removeListener(subscriber) }
	}
}
