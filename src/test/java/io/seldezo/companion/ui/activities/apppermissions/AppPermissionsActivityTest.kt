package io.seldezo.companion.ui.activities.apppermissions

import android.app.Application
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.seldezo.companion.R
import io.seldezo.companion.ui.activities.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AppPermissionsActivityTest {

    @Test
    fun listsThePermissionsTheAppAsksFor() {
        val app = RuntimeEnvironment.getApplication()
        val asked = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        shadowOf(app).grantPermissions(asked[0])

        val list = Robolectric.buildActivity(AppPermissionsActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.cards)
        waitUntil { list.childCount > 1 }
        assertEquals(asked.size, list.adapter!!.itemCount)
        val states = (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.permissionState).text.toString() }
        assertEquals(listOf("Granted", "Not granted"), states)
    }
}
