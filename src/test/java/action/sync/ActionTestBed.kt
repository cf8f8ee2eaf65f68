package action.sync

import android.content.Context
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.actions.domain.RemoteAction
import power.PowerServiceAccessor
import app.device.api.ManagedApiClient
import app.network.ApiServiceFactory
import app.managed.ManagedTestBed
import time.Clock
import app.remote.ActionRemoteClient
import app.scheduler.ActionScheduler
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import converters.ActionDetailsConverter
import execution.ActionEmitter
import execution.ActionHandler
import io.seldezo.companion.io.persistence.CompanionDatabase
import io.seldezo.companion.model.actions.ActionFetchWorker
import io.seldezo.companion.model.actions.ActionWorker
import io.seldezo.companion.model.actions.domain.Action
import io.seldezo.companion.model.actions.domain.ActionDetails
import io.seldezo.companion.model.actions.domain.OpenFileAction
import io.seldezo.companion.model.actions.domain.OpenSeldezoAppAction
import io.seldezo.companion.model.actions.domain.RegisterRemoteSupportAction
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The action pipeline joined as the object graph joins it (SwitchingProvider id 16), its workers
 * built by a worker factory. WorkManager keeps the enqueued work; under Robolectric it runs none,
 * so the tests run the workers.
 */
class ActionTestBed(val bed: ManagedTestBed, handlers: Map<RemoteAction, ActionHandler>) {
    // with the details adapter the object graph builds (SwitchingProvider id 10)
    private val moshi = Moshi.Builder().add(PolymorphicJsonAdapterFactory.of(ActionDetails::class.java, "type")
        .withSubtype(OpenFileAction::class.java, "OPEN_FILE")
        .withSubtype(OpenSeldezoAppAction::class.java, "OPEN_SELDEZO_APP")
        .withSubtype(RegisterRemoteSupportAction::class.java, "REGISTER_REMOTE_SUPPORT")
        .withFallbackJsonAdapter(Moshi.Builder().build().adapter<Any>(ActionDetails::class.java))).build()
    val client = ManagedApiClient(bed.repository, ApiServiceFactory(moshi))
    val database: CompanionDatabase = Room.inMemoryDatabaseBuilder(bed.context, CompanionDatabase::class.java)
        .addTypeConverter(ActionDetailsConverter(moshi.adapter(ActionDetails::class.java))).build()
    val dao = database.actionDao()
    val scheduler = ActionScheduler(bed.context, bed.repository)
    private fun client() = ActionRemoteClient(client, Clock(16))
    val retrier = StatusUpdateRetrier(Clock(16), dao, client())
    val fetcher = PendingActionFetcher(Clock(16), dao, client(), StatusUpdateRetrier(Clock(16), dao, client()))
    val processor = ActionProcessor(Clock(16), bed.repository,
        PushActionParser(moshi.adapter(Action::class.java), moshi.adapter(ActionDetails::class.java),
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))),
        dao, scheduler, fetcher, retrier, Any(), ActionEmitter(handlers), PowerServiceAccessor(bed.context, 1), bed.scope)

    private val factory = object : WorkerFactory() {
        override fun createWorker(context: Context, name: String, params: WorkerParameters): ListenableWorker? =
            when (name) {
                ActionFetchWorker::class.java.name -> ActionFetchWorker(fetcher, processor, context, params)
                ActionWorker::class.java.name -> ActionWorker(Clock(16), processor, dao, scheduler, context, params)
                else -> null
            }
    }

    init {
        // one WorkManager per test application
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(bed.context, Configuration.Builder().setWorkerFactory(factory).build())
    }

    /** Builds the worker as WorkManager would and runs it. */
    fun run(worker: Class<out CoroutineWorker>): ListenableWorker.Result = runBlocking {
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            executor, WorkManagerTaskExecutor(executor), factory,
            ProgressUpdater { _, _, _ -> SettableFuture.create() }, ForegroundUpdater { _, _, _ -> SettableFuture.create() })
        (factory.createWorkerWithDefaultFallback(bed.context, worker.name, params) as CoroutineWorker).doWork()
    }

    /** the unique work of this name: PROCESS or FETCH */
    fun work(name: String): List<WorkInfo> = WorkManager.getInstance(bed.context)
        .getWorkInfosForUniqueWork("io.seldezo.companion.model.jobs.ActionScheduler#$name").get()

    /** Waits for the processing work the pipeline enqueues without waiting itself. */
    fun awaitProcessing(): WorkInfo {
        repeat(100) {
            work("PROCESS").firstOrNull { it.state == WorkInfo.State.ENQUEUED }?.let { return it }
            Thread.sleep(50)
        }
        error("no processing enqueued")
    }

    /** Queues an action on the stand-in server and gives its uuid. */
    fun queue(json: String): String =
        Regex("\"uuid\":\"([^\"]+)\"").find(bed.admin("POST", "actions", json))!!.groupValues[1]

    /** the states of the actions the stand-in server holds, by uuid */
    fun serverStates(): Map<String, String> {
        val actions = state()["actions"] as Map<*, *>
        return actions.values.associate { (it as Map<*, *>)["uuid"] as String to it["state"] as String }
    }

    /** all that the stand-in server holds */
    fun state(): Map<*, *> {
        val request = Request.Builder().url("http://127.0.0.1:${bed.server.port()}/admin/state").build()
        return moshi.adapter(Map::class.java).fromJson(OkHttpClient().newCall(request).execute().use { it.body!!.string() })!!
    }

    /** Serves [bytes] on the stand-in server and gives their link. */
    fun serve(name: String, bytes: ByteArray): String {
        val request = Request.Builder().url("http://127.0.0.1:${bed.server.port()}/admin/files/$name")
            .put(bytes.toRequestBody()).build()
        return Regex("\"link\":\"([^\"]+)\"").find(OkHttpClient().newCall(request).execute().use { it.body!!.string() })!!.groupValues[1]
    }

    fun stored(uuid: String): Action? = runBlocking { dao.getByUuid(uuid) }
}
