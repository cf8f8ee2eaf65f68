/*
 * Each value from the manager's fcmRegistrationService.updates triggers one sendStatus call while
 * run collects.
 */
package app.managed

class PollJob(
    private val repository: ManagementStatusManager
) {

    /** Collects the updates; never returns. */
    suspend fun run() {
        with(repository) {
            fcmRegistrationService.updates.collect { sendStatus() }
        }
    }

}
