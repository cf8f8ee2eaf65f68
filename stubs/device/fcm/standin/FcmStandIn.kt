// Stand-in for the token service behind Firebase Messaging (FirebaseMessaging.getInstance().token), which needs
// Google's servers. Compiled with the tests and the start (Robolectric), never into the app. install() adds it to the
// Firebase components as the FirebaseInstanceIdInternal that firebase-messaging asks for first (an optional
// dependency of its registrar) and initializes the default FirebaseApp with stand-in options (the app ships no
// google-services values), so the real FirebaseMessaging answers getToken() with the given token.
// The token only changes when deleted (deleteToken), so no refresh is told of.
package fcm.standin

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentDiscoveryService
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import java.io.IOException
import java.util.UUID
import org.robolectric.Shadows.shadowOf

class FcmStandIn(@Volatile private var current: String?) : FirebaseInstanceIdInternal {
    private val id = UUID.randomUUID().toString()

    override fun getId(): String = id

    override fun getToken(): String? = current

    /** A token task as Google's service completes it: with the token, or failing while there is none. */
    override fun getTokenTask(): Task<String> =
        current?.let { Tasks.forResult(it) } ?: Tasks.forException(IOException("SERVICE_NOT_AVAILABLE"))

    override fun deleteToken(senderId: String, scope: String) {
        current = null
    }

    override fun addNewTokenListener(listener: FirebaseInstanceIdInternal.NewTokenListener) {}

    /** Found through the discovery service's meta-data; hands Firebase the installed stand-in. */
    class Registrar : ComponentRegistrar {
        override fun getComponents(): List<Component<*>> =
            listOf(Component.of(installed!!, FirebaseInstanceIdInternal::class.java))
    }

    companion object {
        @Volatile private var installed: FcmStandIn? = null

        /** Makes a new stand-in handing out `token` the Firebase token service of `app` and returns it. */
        fun install(app: Application, token: String?): FcmStandIn {
            val standIn = FcmStandIn(token)
            installed = standIn
            val component = ComponentName(app, ComponentDiscoveryService::class.java)
            val info = app.packageManager.getServiceInfo(component, PackageManager.GET_META_DATA)
            info.metaData = Bundle(info.metaData).apply {
                putString("com.google.firebase.components:" + Registrar::class.java.name, ComponentRegistrar::class.java.name)
            }
            shadowOf(app.packageManager).addOrUpdateService(info)
            // A new default app, so its components are discovered again with the stand-in among them.
            FirebaseApp.clearInstancesForTest()
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
                .setApplicationId("1:0:android:0").setProjectId("stand-in").setApiKey("stand-in").setGcmSenderId("0")
                .build())
            return standIn
        }

        /** Leaves no default FirebaseApp behind for what runs next in the same Robolectric sandbox. */
        fun uninstall() {
            installed = null
            FirebaseApp.clearInstancesForTest()
        }
    }
}
