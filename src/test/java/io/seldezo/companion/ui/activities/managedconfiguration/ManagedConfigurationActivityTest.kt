package io.seldezo.companion.ui.activities.managedconfiguration

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.seldezo.companion.R
import io.seldezo.companion.ui.activities.StandInServer
import io.seldezo.companion.ui.activities.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The screen as the app from the manifest opens it, configured for the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyLoad.ON)
class ManagedConfigurationActivityTest {
    @get:Rule
    val standIn = StandInServer()

    @Test
    fun showsTheManagedConfigurationsValues() {
        standIn.configure("pw-1")
        val list = Robolectric.buildActivity(ManagedConfigurationActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.cards)
        waitUntil { list.childCount >= 4 }

        val rows = (0 until list.childCount).map { list.getChildAt(it) }
            .associate { it.findViewById<TextView>(R.id.labelPrimary).text.toString() to it.findViewById<TextView>(R.id.labelSecondary).text.toString() }
        assertEquals("http://127.0.0.1:${standIn.server.port()}", rows["Server URL"])
        assertEquals("Unknown", rows["Server version"])
        assertEquals("dev-1", rows["Device UUID"])
        assertEquals("enr-1", rows["Enrollment UUID"])
    }
}
