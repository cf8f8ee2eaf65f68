package io.seldezo.companion.ui.activities.eventlog

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.eventlog.ui.EventLogViewModel
import app.eventlog.EventLogger
import app.eventlog.filter.EventSourceFilterAdapter
import app.eventlog.filter.EventSourceFilterViewModel
import time.Clock
import app.eventlog.EventLogDao
import app.eventlog.LifecycleStart
import app.eventlog.RegisterSuccess
import com.squareup.moshi.Moshi
import converters.ActionDetailsConverter
import eventlog.EventLogAdapter
import io.seldezo.companion.R
import io.seldezo.companion.io.persistence.CompanionDatabase
import io.seldezo.companion.model.actions.domain.ActionDetails
import io.seldezo.companion.ui.activities.factory
import io.seldezo.companion.ui.activities.waitUntil
import io.seldezo.companion.ui.activities.eventlog.filter.EventSourceFilterActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventLogActivityTest {
    private val database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), CompanionDatabase::class.java, "companion")
        .addMigrations(*CompanionDatabase.MIGRATIONS)
        .addTypeConverter(ActionDetailsConverter(Moshi.Builder().build().adapter(ActionDetails::class.java)))
        .build()
    private val dao: EventLogDao = database.eventLogDao()

    @After
    fun close() = database.close()

    private fun waitFor(list: RecyclerView, rows: Int) {
        waitUntil { list.adapter!!.itemCount == rows && list.childCount == rows }
        assertEquals(rows, list.adapter!!.itemCount)
    }

    private fun texts(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.eventText).text.toString() }

    @Test
    fun showsRecordedEventsNewestFirstHidesASourceAndPurges() {
        val scope = CoroutineScope(Job())
        val logger = EventLogger(Clock(16), dao, scope)
        // One after the other, so that "newest first" has one answer.
        logger.log(RegisterSuccess, "token")
        runBlocking { scope.coroutineContext.job.children.forEach { it.join() } }
        logger.log(LifecycleStart)
        runBlocking { scope.coroutineContext.job.children.forEach { it.join() } }

        val controller = Robolectric.buildActivity(EventLogActivity::class.java)
        val activity = controller.get()
        activity.adapter = EventLogAdapter()
        ViewModelProvider(activity.viewModelStore, factory(EventLogViewModel(dao))).get(EventLogViewModel::class.java)
        controller.setup()
        val list = activity.findViewById<RecyclerView>(R.id.cards)
        waitFor(list, 2)
        assertEquals(listOf("App started", "Registered for push messages: token"), texts(list))

        val filters = Robolectric.buildActivity(EventSourceFilterActivity::class.java)
        filters.get().adapter = EventSourceFilterAdapter()
        ViewModelProvider(filters.get().viewModelStore, factory(EventSourceFilterViewModel(dao))).get(EventSourceFilterViewModel::class.java)
        filters.setup()
        val sources = filters.get().findViewById<RecyclerView>(R.id.cards)
        waitFor(sources, 4)
        // The sources come sorted by their shown names.
        assertEquals(listOf("App lifecycle", "Certificates", "Managed configuration", "Push messages"),
            (0 until sources.childCount).map { sources.getChildAt(it).findViewById<TextView>(R.id.toolbar).text.toString() })
        sources.getChildAt(3).findViewById<View>(R.id.container).performClick()
        waitFor(list, 1)
        assertEquals(listOf("App started"), texts(list))

        // The timestamps item hides the times and its check mark follows.
        val timestamps = RoboMenuItem(R.id.menu_timestamps).apply { isChecked = true }
        activity.onOptionsItemSelected(timestamps)
        waitUntil { list.getChildAt(0)?.findViewById<View>(R.id.eventTime)?.visibility == View.GONE }
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.eventTime).visibility)
        assertEquals(false, timestamps.isChecked)

        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_purge))
        waitFor(list, 0)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyLayout).visibility)
    }
}
