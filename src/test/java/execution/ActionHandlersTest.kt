package execution

import action.sync.ActionTestBed
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.work.WorkInfo
import app.actions.domain.RemoteAction
import app.bridge.ShutdownHandler
import app.certificate.CertificateService
import app.download.FileDownloader
import app.files.FileCache
import app.managed.ConfigSource
import app.managed.ManagedServerTest
import app.platform.ContextModule
import time.Clock
import app.remote.ApiCaller
import app.remote.ConfigurationRefreshHandler
import app.remote.RemoteSupportHandler
import io.seldezo.companion.model.actions.ActionWorker
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import remotesupport.standin.RemoteSupportStandIn

class ActionHandlersTest : ManagedServerTest() {
    private val context = bed.context
    private var certificateUpdates = 0
    private val refresh = ConfigurationRefreshHandler()
    private val handlers = mutableMapOf<RemoteAction, ActionHandler>(
        RemoteAction.SHUTDOWN to ShutdownHandler(3, ContextModule(context, 5)),
        RemoteAction.OPEN_SELDEZO_APP to ContextModule(context, 7),
        RemoteAction.REFRESH_MANAGED_CONFIGURATION to refresh)
    private val actions = ActionTestBed(bed, handlers)

    @After
    fun closeDatabase() = actions.database.close()

    @Test
    fun eachHandlerEndsItsActionAndTheServerGetsTheState() {
        bed.restrict()
        refresh.managedConfigurationService = bed.manager
        refresh.certificateService = object : CertificateService {
            override fun launchCertificateUpdate() { certificateUpdates++ }
        }
        refresh.actionScheduler = actions.scheduler
        val launcher = ComponentName("com.example.app", "com.example.app.Main")
        shadowOf(context.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(context.packageManager).addIntentFilterForActivity(launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })

        val shutdown = actions.queue("""{"type":"SHUTDOWN"}""")
        val open = actions.queue("""{"type":"OPEN_SELDEZO_APP","details":{"type":"OPEN_SELDEZO_APP","identifier":"com.example.app"}}""")
        val missing = actions.queue("""{"type":"OPEN_SELDEZO_APP","details":{"type":"OPEN_SELDEZO_APP","identifier":"com.example.none"}}""")
        val config = actions.queue("""{"type":"REFRESH_MANAGED_CONFIGURATION"}""")
        actions.run(ActionWorker::class.java)

        assertEquals(mapOf(shutdown to "ERROR", open to "EXECUTED", missing to "ERROR", config to "EXECUTED"),
            actions.serverStates())
        assertEquals(launcher, shadowOf(context).nextStartedActivity.component)
        assertEquals(ConfigSource.ACTION, runBlocking { bed.repository.managedConfigFlow.first() })
        assertEquals(1, certificateUpdates)
        assertEquals(WorkInfo.State.ENQUEUED, actions.work("FETCH").single().state)
    }

    @Test
    fun openFileUnpacksTheServedZipIntoTheDirectory() {
        bed.restrict()
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("a.txt")); it.write("one".toByteArray()) }
        }.toByteArray()
        val link = actions.serve("docs.zip", zip)
        handlers[RemoteAction.OPEN_FILE] = FileDownloader(FileCache(context), actions.client)
        val uuid = actions.queue("""{"type":"OPEN_FILE","details":{"type":"OPEN_FILE","directory":"sent","file":{"name":"docs.zip","link":"$link"}}}""")
        actions.run(ActionWorker::class.java)

        assertEquals("EXECUTED", actions.serverStates()[uuid])
        assertEquals("one", File(context.getExternalFilesDir(null), "sent/a.txt").readText())
    }

    private fun registerRemoteSupport(): String {
        bed.restrict()
        handlers[RemoteAction.REGISTER_REMOTE_SUPPORT] = RemoteSupportHandler(Clock(16),
            ApiCaller().apply { apiClient = actions.client }, Dispatchers.IO, ContextModule(context, 0))
        val uuid = actions.queue("""{"type":"REGISTER_REMOTE_SUPPORT","details":{"type":"REGISTER_REMOTE_SUPPORT"}}""")
        actions.run(ActionWorker::class.java)
        return uuid
    }

    @Test
    fun remoteSupportRegistersTheDataOfTheRemoteSupportApp() {
        val app = RemoteSupportStandIn.install()
        val uuid = registerRemoteSupport()

        assertEquals("EXECUTED", actions.serverStates()[uuid])
        val sent = (actions.state()["remoteSupportRegistrations"] as List<*>).single() as Map<*, *>
        assertEquals(listOf(uuid, app.registrationData), listOf(sent["actionUuid"], sent["deviceRegistrationData"]))
    }

    @Test
    fun remoteSupportWithoutTheAppEndsInError() {
        val uuid = registerRemoteSupport()

        assertEquals("ERROR", actions.serverStates()[uuid])
        assertEquals("The remote support app is not installed", actions.stored(uuid)?.errorMessage)
    }
}
