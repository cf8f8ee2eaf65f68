/*
 * Each run waits for and returns one value from statusChannel.
 */
package app.managed

class FlowCollectJob(
    private val repository: ManagementStatusManager
) {
    private val statusChannel = repository.statusChannel

    suspend fun run() = statusChannel.receive()
}
