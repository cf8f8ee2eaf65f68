// Stand-in for the device vendor's system service (on CVTE panels) that the app binds by the action
// io.seldezo.pelrania.cvte.ICVTEService: only such a device has it. Compiled with the tests and the start
// (Robolectric), never into the app. install() makes Robolectric's package manager resolve the action to it
// and hands its binder to bindService; each call checks the interface token, records its transaction code
// (1 = the shutdown the SHUTDOWN action asks for) in `calls` and answers with no exception.
package cvte.standin

import android.app.Application
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Binder
import android.os.Parcel
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Shadows.shadowOf

class CvteStandIn : Binder() {
    val calls = CopyOnWriteArrayList<Int>()

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        data.enforceInterface(ACTION)
        calls += code
        reply?.writeNoException()
        return true
    }

    companion object {
        const val ACTION = "io.seldezo.pelrania.cvte.ICVTEService"

        /** Puts a new stand-in service on the Robolectric device of `app` and returns it. */
        fun install(app: Application): CvteStandIn {
            val service = CvteStandIn()
            val component = ComponentName("cvte.standin", CvteStandIn::class.java.name)
            val packageManager = shadowOf(app.packageManager)
            packageManager.addServiceIfNotPresent(component)
            packageManager.addIntentFilterForService(component, IntentFilter(ACTION))
            shadowOf(app).setComponentNameAndServiceForBindService(component, service)
            return service
        }
    }
}
