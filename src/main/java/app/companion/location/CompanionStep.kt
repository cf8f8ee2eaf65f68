package app.companion.location

import android.content.Intent
import app.companion.state.CompanionState
import io.seldezo.companion.ui.activities.auth.AuthActivity
import io.seldezo.companion.ui.activities.companion.CompanionActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Moves the companion screen on as the enrollment check's state says: an enrollment that waits for
 * the user opens the web sign-in; a check that ends with nothing pending means the setup is done,
 * and the navigation screen takes over.
 */
class CompanionStep(private val context: CompanionActivity) : FlowCollector<CompanionState> {

    /** Whether a check ran since this step started collecting. */
    private var checked = false

    override suspend fun emit(value: CompanionState) {
        when {
            value.refreshing -> checked = true
            value.enrolled -> context.startActivity(
                Intent(context, AuthActivity::class.java)
                    .putExtra("enrollmentId", value.enrollmentUuid)
                    .putExtra("deviceKey", value.deviceKeyAlias)
                    .putExtra("deviceToken", value.deviceToken)
                    .putExtra("deviceUuid", value.deviceUuid)
                    .putExtra("serverUrl", value.serverUrl),
            )
            checked -> {
                context.startActivity(
                    Intent().setClassName(context, NAVIGATION_ACTIVITY)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
                )
                context.finish()
            }
        }
    }

    companion object {
        const val NAVIGATION_ACTIVITY = "io.seldezo.companion.ui.activities.bottomnavigation.NavigationActivity"
    }
}
