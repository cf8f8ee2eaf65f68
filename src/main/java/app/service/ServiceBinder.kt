package app.service

import android.content.Context
import android.content.Intent
import android.os.IBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Binds a service and keeps the state of the connection in `state`.
 *
 * @property context context the service is bound from
 * @property intent gives the intent that names the service
 * @property stubFactory makes the stub that calls go through from the service's binder
 */
class ServiceBinder(
    @JvmField val context: Context,
    private val intent: () -> Intent,
    @JvmField val stubFactory: (IBinder) -> Any
) {

    @JvmField
    val connection = ServiceConnectionHandler(this)

    @JvmField
    val state = MutableStateFlow<ConnectionState>(Disconnected())

    /**
     * Binds the service and waits until it is connected; a failed or lost binding throws.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun bind() {
        state.value = Connecting()
        val bound = withContext(Dispatchers.Main, BindServiceAction(this, intent(), null) as suspend CoroutineScope.() -> Boolean)
        if (!bound) {
            state.value = Failed(IllegalStateException("bindService failed for ${intent()}"))
        }
        when (val result = state.first(IsDisconnectedCheck(2, null) as suspend (ConnectionState) -> Boolean)) {
            is Failed -> throw result.error
            is Disconnected -> throw IllegalStateException("${intent()} disconnected")
        }
    }

    /**
     * Runs `block` with the service's stub, binding the service first unless it is connected.
     */
    suspend fun <R> connect(block: suspend (Any) -> R): R {
        if (state.value !is Connected) {
            bind()
        }
        return block((state.value as Connected).stub)
    }

    /**
     * Unbinds the service.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun disconnect() {
        withContext(Dispatchers.Main, UnbindServiceAction(this, null) as suspend CoroutineScope.() -> Unit)
        state.value = Disconnected()
    }

    /**
     * Goes on once a call through the stub is done: the service is unbound.
     */
    suspend fun proceed() = disconnect()
}
