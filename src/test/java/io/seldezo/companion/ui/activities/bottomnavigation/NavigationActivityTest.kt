package io.seldezo.companion.ui.activities.bottomnavigation

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.certificate.CertificateTestBed
import app.companion.location.LocateDeviceViewModel
import app.location.AvailabilityMonitor
import app.location.LocationNotifier
import app.location.LocationSettingsChecker
import app.location.LocationStatusMonitor
import app.managed.ManagedTestBed
import app.messaging.ScopeModule
import app.security.ComplianceViewModel
import com.google.android.material.navigation.NavigationView
import dpm.standin.CertificateInstallerStandIn
import io.seldezo.companion.R
import io.seldezo.companion.ui.activities.eventlog.EventLogActivity
import io.seldezo.companion.ui.activities.factory
import io.seldezo.companion.ui.activities.logexport.ExportLogsActivity
import io.seldezo.companion.ui.activities.waitUntil
import location.standin.PlayLocationStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [PlayLocationStandIn::class, CertificateInstallerStandIn::class])
class NavigationActivityTest {
    private val managed = ManagedTestBed()
    private val certificates = CertificateTestBed()
    private val app = managed.context
    private val notifier = LocationNotifier(app, ScopeModule(16))

    @After
    fun close() {
        managed.close()
        certificates.database.close()
    }

    // The screen with its view models as the object graph makes them (ServiceFactory 11 and 13).
    private fun launch(intent: Intent? = null): NavigationActivity {
        val controller = Robolectric.buildActivity(NavigationActivity::class.java, intent)
        val activity = controller.get()
        val settings = LocationSettingsChecker(app, null)
        val models: List<ViewModel> = listOf(
            LocateDeviceViewModel(certificates.checker, notifier, certificates.database.actionDao()),
            ComplianceViewModel(managed.manager, LocationStatusMonitor(settings, managed.manager),
                AvailabilityMonitor(settings, managed.manager), certificates.updater, certificates.checker))
        models.forEach { ViewModelProvider(activity.viewModelStore, factory(it))[it.javaClass] }
        controller.setup()
        return activity
    }

    private fun texts(list: RecyclerView, id: Int) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun eachTabShowsItsContentAndEachDrawerEntryOpensItsScreen() {
        val launcher = ComponentName("com.example.app", "com.example.app.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(app.packageManager).addIntentFilterForActivity(launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val activity = launch()
        val navigation = activity.binding.bottomNavigation
        assertEquals(false, navigation.menu.findItem(R.id.navigation_location).isVisible)

        val board = activity.findViewById<RecyclerView>(R.id.complianceList)
        waitUntil { board.childCount == 3 && texts(board, R.id.complianceText)[0].isNotEmpty() }
        assertEquals(listOf("Device management", "Certificates", "Location not available"), texts(board, R.id.complianceTitle))
        assertEquals(listOf(app.getString(R.string.status_not_configured), "All certificates are in place.",
            "This device is not set up for management."), texts(board, R.id.complianceText))

        navigation.selectedItemId = R.id.apps
        waitUntil { activity.findViewById<RecyclerView>(R.id.appsList)?.childCount == 1 }
        assertEquals(listOf("com.example.app"), texts(activity.findViewById(R.id.appsList), R.id.appPackage))

        navigation.selectedItemId = R.id.navdrawer
        waitUntil { activity.findViewById<View>(R.id.drawer) != null }
        val drawer = activity.findViewById<NavigationView>(R.id.drawer)
        val screens = mapOf(R.id.drawer_support to "support.SupportActivity",
            R.id.drawer_event_log to EventLogActivity::class.java.name.removePrefix("io.seldezo.companion.ui.activities."),
            R.id.drawer_log_export to ExportLogsActivity::class.java.name.removePrefix("io.seldezo.companion.ui.activities."),
            R.id.drawer_managed_configuration to "managedconfiguration.ManagedConfigurationActivity",
            R.id.drawer_sent_files to "sentfiles.SentFilesActivity")
        screens.forEach { (entry, screen) ->
            drawer.menu.performIdentifierAction(entry, 0)
            assertEquals("io.seldezo.companion.ui.activities.$screen", shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun theLocationRequestNotificationOpensTheTrackingTab() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        notifier.requestLocation()
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java))
            .getNotification(null, R.id.location_request_notification)
        val activity = launch(shadowOf(notification.contentIntent).savedIntent)

        waitUntil { activity.findViewById<TextView>(R.id.trackingAge)?.text?.isNotEmpty() == true }
        assertEquals(R.id.navigation_location, activity.selectedFragmentId)
        assertEquals(true, activity.binding.bottomNavigation.menu.findItem(R.id.navigation_location).isVisible)
        assertEquals(true, activity.findViewById<TextView>(R.id.trackingRequest).text.startsWith("Location requested on "))
        assertEquals("0 minutes ago", activity.findViewById<TextView>(R.id.trackingAge).text.toString())
    }
}
