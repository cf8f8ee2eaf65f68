package app.location

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import time.Clock
import io.seldezo.companion.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class LocationNotifierTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Test
    fun aRequestIsShownUntilItIsCancelledAndOutlivesTheNotifier() = runBlocking {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifier = LocationNotifier(app, Clock(16))
        assertNull(notifier.locationFlow.first())

        notifier.requestLocation()
        val posted = notifications.getNotification(null, R.id.location_request_notification)
        assertEquals("io.seldezo.companion.Companion.CHANNEL_LOCATION_REQUESTS", posted.channelId)
        assertEquals(app.getString(R.string.location_request_notification_title), shadowOf(posted).contentTitle)
        assertTrue((notifier.locationFlow.first() as Long) in 0..5_000)
        // A new notifier (the next process) still knows the request.
        assertTrue((LocationNotifier(app, Clock(16)).locationFlow.first() as Long) in 0..5_000)

        notifier.cancelLocationRequest()
        assertTrue(notifications.allNotifications.isEmpty())
        assertNull(notifier.locationFlow.first())
        assertNull(LocationNotifier(app, Clock(16)).locationFlow.first())
    }

    @Test
    fun withoutNotificationPermissionTheRequestIsKeptButNotShown() = runBlocking {
        val notifier = LocationNotifier(app, Clock(16))
        notifier.requestLocation()
        assertTrue(notifications.allNotifications.isEmpty())
        assertTrue((notifier.locationFlow.first() as Long) >= 0)
    }
}
