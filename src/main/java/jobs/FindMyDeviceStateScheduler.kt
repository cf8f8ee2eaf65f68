package jobs

import android.content.Context
import androidx.work.WorkManager
import app.managed.ManagedConfigRepository
import java.time.Duration

/**
 * What the start needs to schedule the find-my-device state work: the server's version (the work
 * needs 5.30.0 or later), the period and flex of the work, and the work manager.
 */
class FindMyDeviceStateScheduler(
    context: Context,
    managedConfigRepository: ManagedConfigRepository,
) {
    val serverVersionProvider = ServerVersionProvider(managedConfigRepository)
    val interval: Duration = Duration.ofHours(12)
    val flexInterval: Duration = Duration.ofHours(6)

    /** Resolved on first use, so building the scheduler does not touch WorkManager. */
    val workManager: WorkManager by lazy { WorkManager.getInstance(context) }
}
