package io.seldezo.companion

import android.content.ContentResolver
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import androidx.lifecycle.ViewModelProvider
import app.companion.location.LocateDeviceViewModel
import app.di.AppComponent
import io.seldezo.companion.ui.activities.bottomnavigation.NavigationActivity
import io.seldezo.companion.ui.activities.companion.CompanionActivity
import org.junit.Rule
import org.junit.Test
import io.seldezo.companion.ui.activities.StandInServer
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The app as the manifest starts it: the real Companion, with a managed configuration pointing at the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyLoad.ON)
class CompanionStartTest {
    @get:Rule
    val standIn = StandInServer()

    private fun configure() = standIn.configure("pw-1", serverVersion = "5.30.0")

    @Test
    fun startsOpensItsFilesSchedulesItsWorkAndPairsTheReceiverWithTheForeground() {
        configure()
        val app = RuntimeEnvironment.getApplication() as Companion

        assertTrue(File(app.filesDir, "logs/log_latest.log").isFile)
        assertTrue(app.getDatabasePath("companion").isFile)
        val work = WorkManager.getInstance(app)
        assertEquals(1, work.getWorkInfosForUniqueWork("io.seldezo.companion.model.jobs.FindMyDeviceStateScheduler#UPDATE_STATE").get().size)

        val lifecycle = ProcessLifecycleOwner.get().lifecycle as androidx.lifecycle.LifecycleRegistry
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
        ShadowLooper.idleMainLooper()
        assertEquals(1, work.getWorkInfosForUniqueWork("io.seldezo.companion.model.jobs.ActionScheduler#FETCH").get().size)
        assertEquals(1, receivers(app))
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        assertEquals(0, receivers(app))
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
        assertEquals(1, receivers(app))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun screensGetTheirViewModelsAndFieldsFromTheObjectGraph() {
        configure()
        val graph = (RuntimeEnvironment.getApplication() as Companion).generatedComponent() as AppComponent
        val navigation = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        assertSame(graph.locationNotifier.get(), ViewModelProvider(navigation)[LocateDeviceViewModel::class.java].trackingRepository)
        val companion = Robolectric.buildActivity(CompanionActivity::class.java).setup().get()
        assertSame(graph.fcmRegistrationService.get(), companion.fcmRegistrationService)
        ShadowLooper.idleMainLooper()
    }

    private fun receivers(app: Companion) =
        shadowOf(app).getReceiversForIntent(Intent(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED)).size
}
