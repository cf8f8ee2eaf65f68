package io.seldezo.companion.ui.activities.logexport

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.eventlog.EventLogger
import app.export.ExportViewModel
import app.export.eventlog.CopyItem
import app.export.eventlog.EventLogCsvTask
import app.export.eventlog.FileExportTask
import app.export.ExportTask
import app.export.ZipExportTask
import app.exporter.ExportManager
import app.exporter.FileExportSourceFactory
import time.Clock
import app.eventlog.LifecycleStart
import app.eventlog.RegisterFailure
import app.util.DateFormatter
import com.squareup.moshi.Moshi
import converters.ActionDetailsConverter
import io.seldezo.companion.R
import io.seldezo.companion.io.persistence.CompanionDatabase
import io.seldezo.companion.model.actions.domain.ActionDetails
import io.seldezo.companion.ui.activities.factory
import io.seldezo.companion.ui.activities.waitUntil
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExportLogsActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val database = Room.databaseBuilder(app, CompanionDatabase::class.java, "companion")
        .addMigrations(*CompanionDatabase.MIGRATIONS)
        .addTypeConverter(ActionDetailsConverter(Moshi.Builder().build().adapter(ActionDetails::class.java)))
        .build()
    private val scope = CoroutineScope(Job())

    @After
    fun close() = database.close()

    // The view model as the object graph makes it (ServiceFactory 6; file parts as FileExportFactory makes them).
    private fun viewModel(): ExportViewModel {
        val manager = ExportManager(0)
        manager.context = app
        manager.coroutineScope = scope
        manager.eventLogTask = EventLogCsvTask(app, scope, database.eventLogDao(), DateFormatter(app, Clock(16)))
        manager.fileExportSourceFactory = FileExportSourceFactory(::FileExportTask)
        manager.logsDirectory = File(app.filesDir, "logs")
        return ExportViewModel(Clock(16), DateFormatter(app, Clock(16)), manager)
    }

    private fun record(logger: EventLogger, block: EventLogger.() -> Unit) {
        logger.block()
        runBlocking { scope.coroutineContext.job.children.forEach { it.join() } }
    }

    @Test
    fun exportsTheEventLogAndTheLogFilesToTheCreatedDocumentAndNothingWithoutOne() {
        val logger = EventLogger(Clock(16), database.eventLogDao(), scope)
        record(logger) { log(LifecycleStart) }
        record(logger) { log(RegisterFailure, "\"timeout\"", 503) }
        File(app.filesDir, "logs").apply { mkdirs() }.resolve("log_latest.log").writeText("app started\n")

        val controller = Robolectric.buildActivity(ExportLogsActivity::class.java)
        val activity = controller.get()
        ViewModelProvider(activity.viewModelStore, factory(viewModel())).get(ExportViewModel::class.java)
        controller.setup()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.childCount == 2 }
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.exportTitle).text.toString() }
        assertEquals(listOf("Event log", "log_latest.log"), titles)

        val document = Uri.parse("content://documents/logs.zip")
        val written = ByteArrayOutputStream()
        shadowOf(app.contentResolver).registerOutputStream(document, written)

        // The user leaves the picker without creating a document: nothing is written.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.export))
        val canceled = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, canceled.action)
        assertEquals("application/zip", canceled.type)
        shadowOf(activity).receiveResult(canceled, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, written.size())
        assertNull(ShadowToast.getLatestToast())

        activity.onOptionsItemSelected(RoboMenuItem(R.id.export))
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(document))
        waitUntil { ShadowToast.getTextOfLatestToast() == "Logs exported" }
        assertEquals("Logs exported", ShadowToast.getTextOfLatestToast())
        assertEquals(100, activity.findViewById<ProgressBar>(R.id.progressBar).progress)

        val entries = LinkedHashMap<String, String>()
        ZipInputStream(written.toByteArray().inputStream()).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                entries[entry.name] = zip.readBytes().decodeToString()
            }
        }
        assertEquals(listOf("event-log.csv", "log_latest.log"), entries.keys.toList())
        assertEquals("app started\n", entries["log_latest.log"])
        // Newest first; an ISO 8601 time, then source, event and the arguments in quotes.
        val rows = entries.getValue("event-log.csv").lines()
        val time = "\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}([+-]\\d\\d:\\d\\d|Z)"
        assertTrue(rows[0], Regex("$time,\"Push messages\",\"Registration for push messages failed\",\"\"\"timeout\"\",503\"").matches(rows[0]))
        assertTrue(rows[1], Regex("$time,\"App lifecycle\",\"App started\",\"\"").matches(rows[1]))
        assertEquals(listOf(""), rows.drop(2))
    }

    @Test
    fun theArchiveCountsEachPartsProgressOnceAgainstTheSumOfTheParts() {
        val logs = File(app.filesDir, "logs").apply { mkdirs() }
        val first = logs.resolve("a.log").apply { writeBytes(ByteArray(10000)) }
        val second = logs.resolve("b.log").apply { writeBytes(ByteArray(5000)) }
        val parts = arrayListOf<ExportTask>(FileExportTask(CopyItem(first, "a.log")), FileExportTask(CopyItem(second, "b.log")))
        val updates = ArrayList<String>()
        runBlocking { ZipExportTask(app, parts).write(ByteArrayOutputStream()) { updates.add("${it.name} ${it.current}/${it.total}") } }
        assertEquals(listOf("a.log 8192/15000", "a.log 10000/15000", "b.log 15000/15000", "App data archived 1/1"), updates)
    }
}
