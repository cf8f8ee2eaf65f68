/*
 * Each run sends the status once through the given ManagementStatusManager.
 */
package app.managed

class ConfigRefreshJob(
    private val repository: ManagementStatusManager
) {

    suspend fun run() {
        repository.sendStatus()
    }

}
