package io.seldezo.companion.ui.activities.bottomnavigation

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.certificate.CertificateTestBed
import app.certificate.ui.CertificateViewModel
import app.companion.location.LocateDeviceViewModel
import app.location.AvailabilityMonitor
import app.location.LocationNotifier
import app.location.LocationSettingsChecker
import app.location.LocationStatusMonitor
import app.managed.ManagedTestBed
import time.Clock
import app.security.ComplianceViewModel
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.SnackbarContentLayout
import dpm.standin.CertificateInstallerStandIn
import io.seldezo.companion.R
import io.seldezo.companion.ui.activities.about.AboutActivity
import io.seldezo.companion.ui.activities.eventlog.EventLogActivity
import io.seldezo.companion.ui.activities.factory
import io.seldezo.companion.ui.activities.logexport.ExportLogsActivity
import io.seldezo.companion.ui.activities.waitUntil
import location.standin.PlayLocationStandIn
import org.junit.After
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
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
    private val notifier = LocationNotifier(app, Clock(16))

    @After
    fun close() {
        managed.close()
        certificates.database.close()
    }

    // The screen with its view models as the object graph makes them (ServiceFactory 11, 13 and 2).
    private fun launch(intent: Intent? = null): NavigationActivity {
        val controller = Robolectric.buildActivity(NavigationActivity::class.java, intent)
        val activity = controller.get()
        val settings = LocationSettingsChecker(app, null)
        val models: List<ViewModel> = listOf(
            LocateDeviceViewModel(certificates.checker, notifier, certificates.database.actionDao()),
            ComplianceViewModel(managed.manager, LocationStatusMonitor(settings, managed.manager),
                AvailabilityMonitor(settings, managed.manager), certificates.updater, certificates.checker),
            CertificateViewModel(certificates.checker))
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
        // the location card's description opens the about screen
        board.getChildAt(2).findViewById<View>(R.id.complianceHelp).performClick()
        val about = shadowOf(activity).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, about.component!!.className)
        assertEquals(R.raw.about_location, about.getIntExtra(AboutActivity.EXTRA_RESOURCE, 0))
        assertEquals(R.string.about_location_title, about.getIntExtra(AboutActivity.EXTRA_TITLE, 0))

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
        // The user picks another tab, leaves and comes back: that tab stays.
        activity.binding.bottomNavigation.selectedItemId = R.id.apps
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(activity); callActivityOnResume(activity) }
        assertEquals(R.id.apps, activity.selectedFragmentId)
    }

    @Test
    fun aPendingCertificateAndALocationRequestShowBadgesAndTheSnackbarLeadsToTheTrackingTab() {
        certificates.configure(certificates.certificate("broken", "bm90IGEgY2VydGlmaWNhdGU=", "CA"))
        runBlocking { certificates.updater.checkAndInstall() }
        notifier.requestLocation()
        val activity = launch()

        val board = activity.findViewById<RecyclerView>(R.id.complianceList)
        waitUntil { board.adapter?.itemCount == 4 }
        board.scrollToPosition(3)
        waitUntil { board.findViewHolderForAdapterPosition(3) != null }
        assertTrue(board.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<TextView>(R.id.cert_status_text).text
            .startsWith("The certificate could not be installed: "))
        val navigation = activity.binding.bottomNavigation
        waitUntil { navigation.getBadge(R.id.board) != null }
        assertEquals("!", navigation.getBadge(R.id.board)!!.text)
        assertNotNull(navigation.getBadge(R.id.navigation_location))

        val snackbar = activity.navigationHelper!!
        ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView.performClick()
        waitUntil { activity.findViewById<View>(R.id.trackingRequest) != null }
        assertEquals(R.id.navigation_location, activity.selectedFragmentId)
    }
}
