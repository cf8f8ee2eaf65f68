package app.drawer

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationView
import io.seldezo.companion.R
import io.seldezo.companion.ui.activities.eventlog.EventLogActivity
import io.seldezo.companion.ui.activities.logexport.ExportLogsActivity
import io.seldezo.companion.ui.activities.sentfiles.SentFilesActivity

/** The navigation screen's drawer tab: an entry for each of the secondary screens. */
class NavDrawerFragment : Fragment(R.layout.fragment_nav_drawer) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as NavigationView).setNavigationItemSelectedListener { item ->
            val context = requireContext()
            val intent = when (item.itemId) {
                R.id.drawer_support -> Intent().setClassName(context, "io.seldezo.companion.ui.activities.support.SupportActivity")
                R.id.drawer_event_log -> Intent(context, EventLogActivity::class.java)
                R.id.drawer_log_export -> Intent(context, ExportLogsActivity::class.java)
                R.id.drawer_managed_configuration ->
                    Intent().setClassName(context, "io.seldezo.companion.ui.activities.managedconfiguration.ManagedConfigurationActivity")
                R.id.drawer_sent_files -> Intent(context, SentFilesActivity::class.java)
                else -> null
            }
            intent?.let { startActivity(it) }
            intent != null
        }
    }
}
