package app.safecall

import kotlinx.coroutines.CoroutineScope

internal class SafeCallContinuation<I>(
		private val useCase: UseCase<I, Unit>,
		private val input: I
) {
	// Holds Unit on success, or a SafeCallFailure with the thrown error.
	suspend operator fun invoke(scope: CoroutineScope) = SafeCallResult(try {
		useCase.execute(input)
		Unit
	} catch (error: Throwable) {
		SafeCallFailure(error)
	})
}
