package app.safecall

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel

internal class SafeCallContinuation<I>(
		private val useCase: SendChannel<I>,
		private val input: I
) {
	// Holds Unit on success, or a closed result with the thrown error.
	@OptIn(InternalCoroutinesApi::class)
	suspend operator fun invoke(scope: CoroutineScope) = try {
		useCase.send(input)
		ChannelResult.success(Unit)
	} catch (error: Throwable) {
		ChannelResult.closed<Unit>(error)
	}
}
