/*
 * Receives push messages and token refreshes from Firebase Cloud Messaging and passes them on.
 * Each message's data is copied, given creation and receipt times when it lacks them, and sent to
 * ActionService if it has a "type" key. Each new token goes to PushRegistrar. The clock and both
 * services are lateinit and are only filled when onCreate injects them through a lazily built
 * ServiceComponentManager, so they are unusable before onCreate runs.
 */
package io.seldezo.companion.model.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import app.push.PushRegistrar
import push.ServiceEntryPoint
import action.sync.ActionService
import time.Clock
import timber.log.Timber

/**
 * Subclass of FirebaseMessagingService that handles incoming FCM messages and tokens.
 */
class MessagingService : FirebaseMessagingService(), GeneratedComponentManager<Any> {

    lateinit var clock: Clock
    private var injected = false

    /**
     * Lock object that guards the one-time creation of componentManager in generatedComponent.
     */
    val componentLock = Any()

    @Volatile
    private var componentManager: ServiceComponentManager? = null

    /**
     * Double-checked locking: the volatile read skips the lock once the manager exists. The second
     * null check inside the lock stops two threads that both saw null from each building a
     * manager.
     */
    override fun generatedComponent(): Any {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = ServiceComponentManager(this)
                }
            }
        }
        return this.componentManager!!.generatedComponent()
    }

    lateinit var fcmRegistrationService: PushRegistrar
    lateinit var actionService: ActionService

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("Push notification: Message received with priority " + remoteMessage.priority)

        val data = remoteMessage.data

        // Copied into a mutable, insertion-ordered map because the payload only holds Strings,
        // while the timestamps added below are not Strings (sentTime is a Long).
        val content: MutableMap<String, Any?> = LinkedHashMap<String, Any?>(data)

        // A creationDate already in the payload is kept, and only a missing one is filled from the
        // FCM send time in epoch milliseconds.
        if (data["creationDate"] == null) {
            content.put("creationDate", remoteMessage.sentTime)
        }
        if (data["receivedDate"] == null) {
            content.put("receivedDate", clock.now())
        }

        Timber.d("Message received: " + content)

        // Messages with a "type" must also carry seldezoDeviceId, since the String cast throws
        // when it is absent.
        if (content.containsKey("type")) {
            Timber.d("Action of type " + content.get("type") + " received")
            actionService.receiveAction(
                deviceId = content.get("seldezoDeviceId") as String,
                content = content
            )
        } else {
            Timber.w("Unknown push message type: %s", content)
        }
    }

    override fun onNewToken(token: String) {
        Timber.i("FCM registration token refreshed: " + token)
        fcmRegistrationService.registerToken(token = token)
    }

    /**
     * The injected flag keeps a repeated onCreate from injecting twice. Injection happens before
     * super.onCreate so the lateinit fields are set first.
     */
    override fun onCreate() {
        if (!this.injected) {
            this.injected = true
            (generatedComponent() as ServiceEntryPoint).inject(this)
        }
        super.onCreate()
    }
}
