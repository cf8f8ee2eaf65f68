package app.managed

import android.app.Application
import android.content.RestrictionsManager
import android.os.Bundle
import app.client.ApiWrapper
import app.device.api.ManagedApiClient
import app.eventlog.EventLogEntry
import app.eventlog.EventLogger
import time.Clock
import app.network.ApiServiceFactory
import app.push.PushDeviceService
import app.push.PushRegistrar
import app.eventlog.EventLogDao
import com.squareup.moshi.Moshi
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import standin.DeviceServer

/** The managed-configuration classes joined as the object graph joins them, over a stand-in server. */
class ManagedTestBed {
    val context: Application = RuntimeEnvironment.getApplication()
    val server = DeviceServer(0).apply { addDevice("dev-1", "pw-1", "enr-1"); start() }
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val events = mutableListOf<EventLogEntry>()
    private val dao = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventLogDao::class.java)) { _, method, args ->
        if (method.name == "insert") synchronized(events) { events += args[0] as EventLogEntry }
        Unit
    } as EventLogDao
    val repository = ManagedConfigRepository(context, scope)
    val client = ManagedApiClient(repository, ApiServiceFactory(Moshi.Builder().build()))
    private val eventLogger = EventLogger(Clock(16), dao, scope)
    val manager by lazy {
        val registrar = PushRegistrar(context, scope, repository, PushDeviceService(client), Dispatchers.Unconfined, eventLogger)
        ManagementStatusManager(context, scope, Clock(16), repository, ApiWrapper(client), registrar, eventLogger)
    }

    /** Sets the application restrictions; the device's credentials unless others are given. */
    fun restrict(vararg values: Pair<String, String?>) {
        val bundle = Bundle()
        mapOf("serverUrl" to "http://127.0.0.1:${server.port()}", "deviceUuid" to "dev-1",
            "enrollmentUuid" to "enr-1", "devicePassword" to "pw-1").plus(values)
            .forEach { (key, value) -> bundle.putString(key, value) }
        shadowOf(context.getSystemService(RestrictionsManager::class.java)).setApplicationRestrictions(bundle)
    }

    /** Calls an admin path of the stand-in server. */
    fun admin(method: String, path: String, json: String): String {
        val request = Request.Builder().url("http://127.0.0.1:${server.port()}/admin/$path")
            .method(method, json.toRequestBody()).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    fun close() {
        scope.cancel()
        server.stop()
    }
}

/** A Robolectric test over the test bed, closed after each test. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
abstract class ManagedServerTest {
    protected val bed = ManagedTestBed()

    @After
    fun close() = bed.close()
}
