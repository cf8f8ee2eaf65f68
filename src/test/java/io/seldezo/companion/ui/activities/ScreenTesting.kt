package io.seldezo.companion.ui.activities

import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.seldezo.companion.Companion
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowRestrictionsManager
import standin.DeviceServer

/** Hands an activity the view model given, as the object graph would make it. */
fun factory(model: ViewModel) = object : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = model as T
}

/** Runs the main thread until the condition holds, or for 10 seconds (a loaded machine is slow). */
fun waitUntil(condition: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
}

/**
 * The stand-in server with the device dev-1 (enrollment enr-1, password pw-1), for a test of the app
 * from the manifest. After the test the server stops and the app stops observing the process's
 * lifecycle, which outlives it.
 */
class StandInServer : ExternalResource() {
    val server = DeviceServer(0).apply { addDevice("dev-1", "pw-1", "enr-1"); start() }

    /** Gives the app a managed configuration for the device, with the password (and server version) given. */
    fun configure(password: String, serverVersion: String? = null) = ShadowRestrictionsManager().setApplicationRestrictions(Bundle().apply {
        putString("serverUrl", "http://127.0.0.1:${server.port()}")
        putString("serverVersion", serverVersion)
        putString("deviceUuid", "dev-1")
        putString("enrollmentUuid", "enr-1")
        putString("devicePassword", password)
    })

    override fun after() {
        server.stop()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(RuntimeEnvironment.getApplication() as Companion)
    }
}
