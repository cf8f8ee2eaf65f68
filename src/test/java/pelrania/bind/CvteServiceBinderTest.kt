package pelrania.bind

import android.app.Application
import android.content.Context
import android.os.Looper
import app.core.PlatformHolder
import app.error.UnsupportedFeatureException
import app.platform.ActionExecutor
import cvte.standin.CvteStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CvteServiceBinderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val holder = object : PlatformHolder {
        override val platform = object : ActionExecutor {
            override val context: Context = app
        }
    }

    @Test
    fun shutdownReachesTheVendorServiceAndUnbinds() {
        val vendor = CvteStandIn.install(app)
        val call = CoroutineScope(Dispatchers.Main).async { holder.bindCvteService() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(call.isCompleted)
        runBlocking { call.await() }
        assertEquals(listOf(1), vendor.calls)
        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())
    }

    @Test
    fun noVendorServiceIsUnsupported() {
        assertThrows(UnsupportedFeatureException::class.java) { runBlocking { holder.bindCvteService() } }
    }
}
