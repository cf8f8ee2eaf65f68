package io.seldezo.companion.ui.activities.about

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import io.seldezo.companion.R
import io.seldezo.companion.ui.activities.HiltTestApp
import io.seldezo.companion.ui.activities.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HiltTestApp::class)
class AboutActivityTest {

    @Test
    fun showsTheTitleAndTheDocumentItsExtrasName() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AboutActivity::class.java)
            .putExtra(AboutActivity.EXTRA_TITLE, R.string.about_location_title)
            .putExtra(AboutActivity.EXTRA_RESOURCE, R.raw.about_location)
        val activity = Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
        val label = activity.findViewById<TextView>(R.id.aboutLabel)
        waitUntil { label.text.isNotEmpty() }
        assertEquals("How your location is used", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertTrue(label.text.startsWith("Your organisation can ask for the location of this device"))
    }
}
