package action.sync

class ActionProcessorStarter(val processor: ActionProcessor) {
    /**
     * Suspends for the processor's lifetime, so it must be launched, not awaited.
     */
    suspend operator fun invoke() {
        with(processor) {
            // collects the processor's work flow; collecting a shared flow never returns
            actionChannel.collect(ActionWorkerReference(processor, 0))
        }
    }
}
