package io.seldezo.companion.io.persistence

import android.app.Application
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.paging.PagingSource
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.eventlog.EventLogEntry
import app.eventlog.EventLogger
import app.eventlog.EventSourceFilter
import time.Clock
import app.eventlog.LifecycleStart
import app.eventlog.ProcessCreate
import app.eventlog.RegisterFailure
import app.eventlog.EventSource
import com.squareup.moshi.Moshi
import converters.ActionDetailsConverter
import events.EventSources
import io.seldezo.companion.model.actions.domain.ActionDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompanionDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    private var database: CompanionDatabase? = null

    // built as the object graph builds it
    private fun open(): CompanionDatabase {
        val detailsAdapter = Moshi.Builder().build().adapter(ActionDetails::class.java)
        val builder = Room.databaseBuilder(context, CompanionDatabase::class.java, "companion")
        builder.addMigrations(*CompanionDatabase.MIGRATIONS)
        builder.addTypeConverter(ActionDetailsConverter(detailsAdapter))
        return builder.build().also { database = it }
    }

    private fun events(db: CompanionDatabase) = runBlocking {
        val page = db.eventLogDao().queryEvents().load(PagingSource.LoadParams.Refresh(null, 20, false))
        (page as PagingSource.LoadResult.Page).data.map { "${it.event.key} ${it.arguments}" }
    }

    @After
    fun close() {
        database?.close()
    }

    @Test
    fun recordsEventsAndShowsThemNewestFirstFilteredAndPurged() {
        val db = open()
        val scope = CoroutineScope(Job())
        val logger = EventLogger(Clock(16), db.eventLogDao(), scope)
        // One after the other, so that their order in the log has one answer.
        val written = { runBlocking { scope.coroutineContext.job.children.forEach { it.join() } } }
        logger.log(ProcessCreate, "1.17", 2101).also { written() }
        logger.log(RegisterFailure, "offline").also { written() }
        logger.log(LifecycleStart).also { written() }
        assertEquals(listOf("LIFECYCLE_START []", "REGISTER_FAILURE [offline]", "PROCESS_CREATE [1.17, 2101]"), events(db))

        val dao = db.eventLogDao()
        runBlocking {
            dao.insertFilters(EventSources.all.map { EventSourceFilter(it) })
            dao.update(EventSourceFilter(EventSource.PUSH).apply { visible = false })
            assertEquals(2L, dao.count())
        }
        assertEquals(listOf("LIFECYCLE_START []", "PROCESS_CREATE [1.17, 2101]"), events(db))

        runBlocking { dao.clearEvents() }
        assertEquals(emptyList<String>(), events(db))
    }

    @Test
    fun opensAVersion1DatabaseMigratedToVersion16() {
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("companion").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE `Action` (`uuid` TEXT NOT NULL, `deviceUuid` TEXT NOT NULL, `type` TEXT NOT NULL, `creationDate` INTEGER NOT NULL, `receivedDate` INTEGER NOT NULL, `details` TEXT NOT NULL, `state` TEXT NOT NULL, `comment` TEXT, `errorCode` INTEGER, `errorMessage` TEXT, `retryCount` INTEGER NOT NULL, `retryDate` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
            it.insert("Action", null, action("a-1", "EXECUTED"))
            it.version = 1
        }
        val sqlite = open().openHelper.writableDatabase
        assertEquals(16, sqlite.version)
        sqlite.query("SELECT uuid, sentState, retrySendCount FROM Action").use {
            it.moveToFirst()
            assertEquals("a-1 PUSH_SENT 0", "${it.getString(0)} ${it.getString(1)} ${it.getInt(2)}")
        }
    }

    @Test
    fun step12To13FillsTheWorkCompletedDateOfExecutedActionsOnly() {
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("companion").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE `Action` (`uuid` TEXT NOT NULL, `deviceUuid` TEXT NOT NULL, `type` TEXT NOT NULL, `creationDate` INTEGER NOT NULL, `receivedDate` INTEGER NOT NULL, `details` TEXT NOT NULL, `state` TEXT NOT NULL, `comment` TEXT, `errorCode` INTEGER, `errorMessage` TEXT, `retryCount` INTEGER NOT NULL, `retryDate` INTEGER NOT NULL, `completedDate` INTEGER DEFAULT NULL, `sentState` TEXT NOT NULL DEFAULT 'PUSH_SENT', `sentDate` INTEGER DEFAULT NULL, `retrySendCount` INTEGER NOT NULL DEFAULT 0, `retrySendDate` INTEGER NOT NULL DEFAULT 0, `workCompletedDate` INTEGER DEFAULT NULL, PRIMARY KEY(`uuid`))")
            it.execSQL("CREATE TABLE `ConfiguredCertificate` (`alias` TEXT NOT NULL, `data` TEXT NOT NULL, `privateKeyPassword` TEXT, `type` TEXT NOT NULL, `usage` TEXT NOT NULL, `principalName` TEXT, `serialNumber` TEXT, `notBefore` INTEGER, `notAfter` INTEGER, `status` INTEGER NOT NULL DEFAULT -1, `errorMessage` TEXT, PRIMARY KEY(`alias`))")
            it.insert("Action", null, action("done", "EXECUTED").apply { put("completedDate", 5L) })
            it.insert("Action", null, action("open", "PENDING").apply { put("completedDate", 7L) })
            it.version = 12
        }
        open().openHelper.writableDatabase.query("SELECT uuid, workCompletedDate FROM Action ORDER BY uuid").use {
            it.moveToFirst()
            assertEquals("done 5", "${it.getString(0)} ${it.getLong(1)}")
            it.moveToNext()
            assertEquals(true, it.isNull(1))
        }
    }

    private fun action(uuid: String, state: String) = ContentValues().apply {
        put("uuid", uuid); put("deviceUuid", "d"); put("type", "OPEN_FILE"); put("creationDate", 1L)
        put("receivedDate", 2L); put("details", "{}"); put("state", state); put("retryCount", 0); put("retryDate", 0L)
    }
}
