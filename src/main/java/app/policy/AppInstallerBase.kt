/*
 * Base class for components that install and remove certificates through flows supplied by
 * subclasses, logging each outcome to an EventLogger. Its two untyped slots, owner and target,
 * change meaning with the constructor and the feature used. They hold a ContextWrapper and
 * BroadcastReceiver for registering a receiver, a lazy item cache and Context for wrapping menu
 * items, and any owner with an EventLogger target for install and uninstall. The register method
 * always unregisters first, and the receiver it creates calls reset() on every matching broadcast.
 */
package app.policy

import androidx.core.internal.view.SupportMenuItem
import android.content.BroadcastReceiver
import kotlinx.coroutines.Deferred
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.view.MenuItem
import app.eventlog.Install
import app.eventlog.InstallFailure
import app.eventlog.InstallSuccess
import app.eventlog.Remove
import app.eventlog.RemoveFailure
import app.eventlog.RemoveSuccess
import certificates.ConfiguredCertificate
import app.eventlog.EventLogger
import androidx.appcompat.view.menu.MenuItemWrapperICS
import androidx.collection.SimpleArrayMap
import model.StatusDone
import model.StatusPending
import model.StatusMissing
import model.StatusUnset
import java.util.ArrayList
import kotlin.coroutines.cancellation.CancellationException
import timber.log.Timber

abstract class AppInstallerBase {

    /**
     * Holds a ContextWrapper, the device-policy service, a placeholder list or the lazily created
     * menu-wrapper map, depending on the constructor and which feature is used.
     */
    var owner: Any? = null
    /**
     * Holds a BroadcastReceiver while registered, a Context for wrapping menu items, or an
     * EventLogger that install and uninstall cast it to.
     */
    var target: Any? = null

    constructor(owner: ContextWrapper) {
        this.owner = owner
    }

    constructor(context: Context, owner: EventLogger) {
        this.target = owner
        // The logger goes into target, and owner receives the device-policy service looked up from
        // the context.
        this.owner =  context.getSystemService(DevicePolicyManager::class.java)
    }

    constructor(context: Context) {
        this.target = context
    }

    /**
     * Fills owner with distinct placeholder objects, so 3 gives a three-element list and 0 or a
     * negative value gives an empty list.
     */
    constructor(initialCapacity: Int) {
        owner = ArrayList<Any>()
        for (i in 0 until initialCapacity) {
            (owner as MutableList<Any>).add(Any())
        }
    }

    /**
     * Unregisters the intent receiver.
     */
    fun unregister() {
        val target = target as BroadcastReceiver?
        if (target != null) {
            // Android throws IllegalArgumentException for a receiver that is not registered, so
            // calling unregister twice does not fail.
            try {
                (owner as ContextWrapper).unregisterReceiver(target)
            } catch (e: IllegalArgumentException) {
                // ignore
            }
            // Clearing target makes the next register build a fresh receiver.
            this.target = null
        }
    }

    /** Returns a wrapped menu item. */
    fun wrapMenuItem(item: MenuItem): MenuItem {
        // Items that are not SupportMenuItem are returned unchanged and never cached.
        if (item is SupportMenuItem) {
            // The cache is created on first use so that each SupportMenuItem item always maps back to the same
            // wrapper.
            if (owner == null) owner = SimpleArrayMap<SupportMenuItem, MenuItem>(0)
            var result: MenuItem? = (owner as SimpleArrayMap<SupportMenuItem, MenuItem>).get(item)
            if (result == null) {
                // The wrapper is built with target as its Context, so target must hold a Context
                // on this path.
                result = MenuItemWrapperICS(
                    target as Context,
                    item,
                )
                (owner as SimpleArrayMap<SupportMenuItem, MenuItem>).put(item, result)
            }
            return result
        }
        return item
    }

    abstract fun reset()

    abstract fun release()

    abstract fun cancel()

    abstract fun pause()

    abstract fun stop()

    abstract fun resume()

    /**
     * Registers the intent receiver.
     */
    fun register() {

        // Unregistering first keeps a repeated register call from leaving the same receiver
        // registered twice.
        unregister()

        val filter = createIntentFilter()
        // With an empty filter nothing is registered, and because unregister already ran, no
        // earlier receiver stays active.
        if (filter.countActions() == 0) {
            return
        }

        if (target == null) {
            target = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) = reset()
            }
        }
        (owner as ContextWrapper).registerReceiver(target as BroadcastReceiver, filter)
    }

    abstract fun handleResult(result: Any)

    /**
     * Returns the intent filter for the broadcast receiver.
     *
     * @return the filter
     */
    abstract fun createIntentFilter(): IntentFilter

    /**
     * Installs a certificate and reports the result.
     *
     * @param certificate      the certificate to install
     */
    suspend fun install(certificate: ConfiguredCertificate) {
        try {
            Timber.d("Install " + certificate.type + " " + getTag()
                            + " '" + certificate.alias + "' for " + certificate.usage)

            (target as EventLogger).log(Install, certificate.alias)

            // Status and error are reset before the flow runs, so a result left over from an
            // earlier attempt never survives.
            certificate.status = StatusUnset
            certificate.errorMessage = null

            // If await() returns a non-Boolean, the ClassCastException is caught below and reported as
            // an install failure.
            val success = createInstallFlow(certificate).await() as Boolean
            // On false the status becomes StatusPending, and on true this method leaves it at the
            // StatusUnset set above.
            if (!success) {
                certificate.status = StatusPending
            }

            val status = if (success) InstallSuccess else InstallFailure
            Timber.i(certificate.type.toString() + " " + getTag()
                    + " '" + certificate.alias + "' for " + certificate.usage + " installed: " + success)
            (target as EventLogger).log(status, certificate.alias)

        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine is cancelled normally instead of being
            // reported as a failed install.
            if (e is CancellationException) throw e
            Timber.e(e, "Could not install " + getTag() + " '" + certificate.alias + "'")
            var message = ""
            var error: Throwable? = e
            // Walks the cause chain so the message comes from the innermost cause, for example a
            // wrapper whose cause is an IOException "timeout" yields "timeout", and a cause with
            // no message yields its class name.
            while (error != null) {
                message = error.message ?: error.javaClass.name
                error = error.cause
            }

            certificate.status = StatusPending
            certificate.errorMessage = message
            (target as EventLogger).log(
                InstallFailure,
                certificate.alias, message,
            )
        }
    }

    abstract fun createInstallFlow(certificate: ConfiguredCertificate): Deferred<*>

    /**
     * Uninstalls a certificate and reports the result.
     *
     * @param certificate      the certificate to uninstall
     */
    suspend fun uninstall(certificate: ConfiguredCertificate) {
        try {
            Timber.d("Uninstall " + certificate.type + " " + getTag()
                            + " '" + certificate.alias + "' for " + certificate.usage)

            (target as EventLogger).log(Remove, certificate.alias)

            // Mirrors install: StatusMissing before the flow, and StatusDone on failure or exception.
            certificate.status = StatusMissing
            certificate.errorMessage = null

            // As in install, a non-Boolean result throws ClassCastException, which is caught below
            // and reported as RemoveFailure.
            val success = createUninstallFlow(certificate).await() as Boolean
            if (!success) {
                certificate.status = StatusDone
            }

            val status = if (success) RemoveSuccess else RemoveFailure
            Timber.i(certificate.type.toString() + " " + getTag()
                    + " '" + certificate.alias + "' for " + certificate.usage + " removed: " + success)
            (target as EventLogger).log(status, certificate.alias)

        } catch (e: Exception) {
            // Cancellation is rethrown here for the same reason as in install.
            if (e is CancellationException) throw e
            Timber.e(e, "Could not uninstall " + getTag() + " '" + certificate.alias + "'")
            var message = ""
            var error: Throwable? = e
            while (error != null) {
                message = error.message ?: error.javaClass.name
                error = error.cause
            }

            certificate.status = StatusDone
            certificate.errorMessage = message
            (target as EventLogger).log(
                RemoveFailure,
                certificate.alias, message,
            )
        }
    }

    abstract fun createUninstallFlow(certificate: ConfiguredCertificate): Deferred<*>

    abstract fun getRequestCode(): Int

    abstract fun getTag(): String

    companion object {
        /**
         * Example: size 150, initialSize 100 and scale 200 give 0.25, and a scale of 0 gives
         * Infinity, or NaN when size equals initialSize.
         */
        fun ratio(size: Int, initialSize: Int, scale: Int): Float {
            return (size - initialSize).toFloat() / scale.toFloat()
        }
    }
}
