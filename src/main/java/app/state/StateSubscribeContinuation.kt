/*
 * Subscribes a producer scope to a store's state under its lock, sends the current state, then
 * suspends until the scope closes.
 */
package app.state

import app.feed.StateFeed
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import L0.z_2
import S0.g_2

internal class StateSubscribeContinuation<S : State>(
		private val store: StateStore<S>
) {
	suspend operator fun invoke(scope: ProducerScope<*>) {
		val subscriber = StateSubscriber(store, scope)
		with(store.state) { synchronized(lock) {
			if (subscribers.add(subscriber)) {
				// The first subscriber initializes current and starts the state; later ones only
				// receive it.
				if (subscribers.size == 1) {
					current = initialState()
					z_2.d().a(g_2.a, "${javaClass.simpleName}: initial state = $current")
					start()
				}
				subscriber.emit(current)
			}
		} }
		// Suspends until the scope is closed.
		scope.awaitClose(StateFeed(store, 1, subscriber))
	}
}
