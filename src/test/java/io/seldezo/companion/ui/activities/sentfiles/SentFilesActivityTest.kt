package io.seldezo.companion.ui.activities.sentfiles

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.actions.SentFilesViewModel
import app.actions.domain.PushStatus
import app.actions.domain.RemoteAction
import app.ui.actiondetails.ActionDetailsViewModel
import time.Clock
import app.util.DateFormatter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import converters.ActionDetailsConverter
import io.seldezo.companion.R
import io.seldezo.companion.io.persistence.CompanionDatabase
import io.seldezo.companion.model.actions.domain.Action
import io.seldezo.companion.model.actions.domain.ActionDetails
import io.seldezo.companion.model.actions.domain.OpenFileAction
import io.seldezo.companion.model.actions.domain.Resource
import io.seldezo.companion.ui.activities.HiltTestApp
import io.seldezo.companion.ui.activities.actiondetails.ActionDetailsActivity
import io.seldezo.companion.ui.activities.factory
import io.seldezo.companion.ui.activities.waitUntil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HiltTestApp::class)
class SentFilesActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    // with the details adapter the object graph builds (SwitchingProvider id 10)
    private val moshi = Moshi.Builder().add(PolymorphicJsonAdapterFactory.of(ActionDetails::class.java, "type")
        .withSubtype(OpenFileAction::class.java, "OPEN_FILE")
        .withFallbackJsonAdapter(Moshi.Builder().build().adapter<Any>(ActionDetails::class.java))).build()
    private val database = Room.databaseBuilder(app, CompanionDatabase::class.java, "companion")
        .addMigrations(*CompanionDatabase.MIGRATIONS)
        .addTypeConverter(ActionDetailsConverter(moshi.adapter(ActionDetails::class.java)))
        .build()
    private val dao = database.actionDao()

    @After
    fun close() = database.close()

    private fun texts(list: RecyclerView, id: Int) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun aSentFileShowsAndALongPressOpensItsDetails() {
        val file = OpenFileAction(RemoteAction.OPEN_FILE, "Documents", Resource("report.pdf", "http://127.0.0.1/report.pdf"), null, null)
        runBlocking {
            dao.insert(Action("a-1", "dev-1", RemoteAction.OPEN_FILE, 1000L, 2000L, file).apply { state = PushStatus.EXECUTED })
            dao.insert(Action("a-2", "dev-1", RemoteAction.SHUTDOWN, 3000L, 4000L, ActionDetails(RemoteAction.SHUTDOWN)))
        }

        // The screens with their view models as the object graph makes them (ServiceFactory 0 and 12).
        val files = Robolectric.buildActivity(SentFilesActivity::class.java)
        ViewModelProvider(files.get().viewModelStore,
            factory(SentFilesViewModel(CoroutineScope(Job()), DateFormatter(app, Clock(16)), dao)))[SentFilesViewModel::class.java]
        val activity = files.setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.cards)
        waitUntil { list.childCount == 1 }
        assertEquals(listOf("report.pdf: saved"), texts(list, R.id.action_title))
        assertEquals(listOf("The file was saved."), texts(list, R.id.action_status_description))

        list.getChildAt(0).findViewById<View>(R.id.card).performLongClick()
        val opened = shadowOf(activity).nextStartedActivity
        val details = Robolectric.buildActivity(ActionDetailsActivity::class.java, opened)
        ViewModelProvider(details.get().viewModelStore, factory(ActionDetailsViewModel(dao)))[ActionDetailsViewModel::class.java]
        val rows = details.setup().get().findViewById<RecyclerView>(R.id.cards)
        waitUntil { rows.adapter?.itemCount == 6 && rows.childCount >= 4 }
        assertEquals(6, rows.adapter!!.itemCount)
        assertEquals(listOf("Type", "State", "File", "Folder"), texts(rows, R.id.titleView).take(4))
        assertEquals(listOf("OPEN_FILE", "EXECUTED", "report.pdf", "Documents"), texts(rows, R.id.subtitleView).take(4))
    }
}
