// Stand-in for the Android device the app runs on: the start's host. Runs the real app (Companion from the manifest)
// in Robolectric with a managed configuration that points serverUrl at the server stand-in on 127.0.0.1, starts an
// activity (the launcher, or the one named), prints the texts on its screen, and on request hands the app a push
// message and runs the work it has enqueued. Compiled with the tests, never into the app; run by stubs/start.sh.
package host

import android.app.Activity
import android.app.Application
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.firebase.messaging.RemoteMessage
import cvte.standin.CvteStandIn
import dpm.standin.CertificateInstallerStandIn
import fcm.standin.FcmStandIn
import io.seldezo.companion.Companion
import io.seldezo.companion.model.fcm.MessagingService
import kotlinx.coroutines.runBlocking
import location.standin.PlayLocationStandIn
import org.json.JSONObject
import remotesupport.standin.RemoteSupportStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowRestrictionsManager
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
// a tall screen, so that every row of a list is laid out and printed
@Config(sdk = [35], qualifiers = "h2000dp", shadows = [PlayLocationStandIn::class, CertificateInstallerStandIn::class,
    AppHost.DeviceApplication::class])
@LazyApplication(LazyLoad.ON)
class AppHost {
    private fun setting(name: String) = System.getProperty("host.$name").orEmpty()

    /** The host's own output; what libraries print on the JVM (paging's debug log) is dropped, as a device's log would keep it. */
    private val out = System.out.also { System.setOut(java.io.PrintStream(java.io.OutputStream.nullOutputStream())) }

    @Test
    fun run() {
        ShadowRestrictionsManager().setApplicationRestrictions(Bundle().apply {
            putString("serverUrl", "http://127.0.0.1:${setting("port")}")
            putString("serverVersion", "5.30.0")
            putString("deviceUuid", "dev-1")
            putString("enrollmentUuid", "enr-1")
            putString("devicePassword", "pw-1")
            setting("config").takeIf { it.isNotEmpty() }?.let { putAll(bundle(JSONObject(it))) }
        })
        val app = RuntimeEnvironment.getApplication() as Companion
        // the app manages this device's profile (it may install certificates)
        Shadow.extract<CertificateInstallerStandIn>(app.getSystemService(DevicePolicyManager::class.java))
            .setProfileOwner(ComponentName(app, "Dpc"))
        val vendor = CvteStandIn.install(app)
        RemoteSupportStandIn.install()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        PlayLocationStandIn.feed(app, 52.52, 13.405)

        val name = setting("activity").ifEmpty {
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className
        }
        // "-" starts no activity: the app runs in the background, as when a push message wakes it.
        @Suppress("UNCHECKED_CAST")
        val activity = if (name == "-") null else Robolectric.buildActivity(Class.forName(name) as Class<Activity>, Intent()).setup().get()
        if (activity != null) (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
        settle()

        setting("push").takeIf { it.isNotEmpty() }?.let { push(app, JSONObject(it)) }
        if (setting("work") == "run") {
            runDueWork(app)
            out.println("=== vendor service calls: ${vendor.calls}")
        }
        settle()
        if (activity != null) {
            out.println("=== ${activity.javaClass.simpleName}")
            texts(activity.window.decorView).forEach { out.println(it) }
        }
    }

    /** Runs the main thread's due tasks for a while, so that the app's background answers arrive. */
    private fun settle() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** More of the managed configuration: strings, numbers, and lists of entries (as the certificates are). */
    private fun bundle(json: JSONObject): Bundle = Bundle().apply {
        json.keys().forEach { key ->
            when (val value = json.get(key)) {
                is Int -> putInt(key, value)
                is org.json.JSONArray -> putParcelableArray(key, Array(value.length()) { bundle(value.getJSONObject(it)) })
                else -> putString(key, value.toString())
            }
        }
    }

    /** Hands the messaging service a data message, as the push service delivers it. */
    private fun push(app: Companion, data: JSONObject) {
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        val message = RemoteMessage.Builder("host@push").apply {
            data.keys().forEach { addData(it, data.getString(it)) }
        }.build()
        service.onMessageReceived(message)
        out.println("=== push handed to the app: $data")
    }

    /**
     * Runs each enqueued work once through the app's own worker factory, for a few rounds (work enqueues work); as
     * WorkManager does, off the main thread, whose looper keeps running until the worker returns.
     */
    private fun runDueWork(app: Companion) {
        val done = mutableSetOf<java.util.UUID>()
        repeat(3) {
            val work = WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()
                .filter { done.add(it.id) }
            val executor = Executors.newSingleThreadExecutor()
            val factory = app.workManagerConfiguration.workerFactory
            for (info in work) {
                val worker = info.tags.firstOrNull { it.endsWith("Worker") } ?: continue
                val params = WorkerParameters(info.id, Data.EMPTY, info.tags, WorkerParameters.RuntimeExtras(), 1, 0,
                    executor, WorkManagerTaskExecutor(executor), factory,
                    ProgressUpdater { _, _, _ -> SettableFuture.create() }, ForegroundUpdater { _, _, _ -> SettableFuture.create() })
                val running = CompletableFuture.supplyAsync {
                    runBlocking { (factory.createWorkerWithDefaultFallback(app, worker, params) as CoroutineWorker).doWork() }
                }
                while (!running.isDone) {
                    ShadowLooper.idleMainLooper()
                    Thread.sleep(10)
                }
                val result = running.get()
                out.println("=== work ${worker.substringAfterLast('.')}: $result")
            }
            settle()
        }
    }

    /**
     * The device's part of the app's start: when Companion.onCreate calls super.onCreate(), the push token service
     * (the FCM stand-in) is there, as Play services is on a device before any app starts.
     */
    @Implements(Application::class)
    class DeviceApplication : ShadowApplication() {
        @RealObject private lateinit var application: Application

        @Implementation
        fun onCreate() {
            FcmStandIn.install(application, "host-token")
        }
    }
}
