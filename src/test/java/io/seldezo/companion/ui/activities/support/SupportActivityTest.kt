package io.seldezo.companion.ui.activities.support

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The screen as the app from the manifest opens it, asking the stand-in server for the organisation. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyLoad.ON)
class SupportActivityTest {
    @get:Rule
    val standIn = StandInServer()

    /** The organisation's card, once the server has answered the device with this password. */
    private fun organisation(password: String): View {
        standIn.configure(password)
        val list = Robolectric.buildActivity(SupportActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.cards)
        waitUntil { list.childCount == 1 && list.getChildAt(0).text(R.id.labelSecondary) != "Unknown" }
        assertEquals("Organisation", list.getChildAt(0).text(R.id.labelPrimary))
        return list.getChildAt(0)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheOrganisationTheServerHoldsTheDeviceIn() {
        assertEquals("Stand-in organisation (stand-in)", organisation("pw-1").text(R.id.labelSecondary))
    }

    @Test
    fun showsTheServersRefusalOnAWarningCard() {
        val row = organisation("wrong")
        assertEquals("Unauthorized (401)", row.text(R.id.labelSecondary))
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.card_warning),
            row.findViewById<CardView>(R.id.status).cardBackgroundColor.defaultColor)
    }
}
