/*
 * The three untyped fields and one flag serve several unrelated roles. Each method casts them to
 * what its matching constructor stored, so it fails with ClassCastException on a holder built
 * another way. In table-count mode, the add and remove methods move per-table counters and raise
 * the flag when a count crosses zero, and collectChangedTables turns that into change codes. In
 * mutex mode, one current Job is swapped under a lock. The Firebase and preference modes read a
 * setting lazily and cache it.
 */
package app.messaging

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Holder whose fields are used differently depending on the constructor that created it.
 */
class TableInvalidationTracker {
    @JvmField
    val tableCounts: Any?

    @JvmField
    var tablesNeedingSync: Any? = null

    /**
     * Starts as the owner, uri, IntArray of change codes or FirebaseMessaging instance, and in
     * mutex mode later holds the current Job.
     */
    @JvmField
    var onInvalidatedTablesCopy: Any? = null

    /**
     * Marks a pending change in table-count mode and a resolved value in the Firebase and
     * preference modes. In mutex mode it allows an active job to be cancelled.
     */
    @JvmField
    var initialized = false

    constructor(owner: PreferencesProvider, key: String) {
        onInvalidatedTablesCopy = owner
        v1.C_2.e(key)
        tableCounts = key
    }

    constructor(uri: Uri, name: String, value: String?, enabled: Boolean, extra: Boolean) {
        onInvalidatedTablesCopy = uri
        tableCounts = name
        tablesNeedingSync = value
        initialized = enabled
    }

    constructor(singleRunner: f.a_2, enabled: Boolean) {
        tableCounts = singleRunner
        initialized = enabled
        tablesNeedingSync = Mutex()
    }

    constructor(owner: T2.c_2, enabled: Boolean) {
        onInvalidatedTablesCopy = owner
        tablesNeedingSync = AtomicReference<Any?>(null)
        initialized = enabled
        val keys = P2.d_2(if (enabled) 8192 else 1024)
        tableCounts = AtomicMarkableReference(keys, false)
    }

    /**
     * Parallel arrays indexed by table id hold the live counts, the active state last reported and
     * a reused buffer of change codes.
     */
    constructor(tableCount: Int) {
        tableCounts = LongArray(tableCount)
        tablesNeedingSync = BooleanArray(tableCount)
        onInvalidatedTablesCopy = IntArray(tableCount)
    }

    constructor(messaging: FirebaseMessaging, subscriber: e3.c_2) {
        onInvalidatedTablesCopy = messaging
        tableCounts = subscriber
    }

    /**
     * Resolves the auto-init setting once, even when the result is null. If neither preferences
     * nor the manifest give a value, it registers a handler with the subscriber instead.
     */
    @Synchronized
    fun ensureAutoInitLoaded() {
        if (initialized) {
            return
        }
        tablesNeedingSync = readAutoInitMetadata()
        if (tablesNeedingSync == null) {
            val handler = i3.f_2(4)
            val subscriber = tableCounts as H2.m_2
            subscriber.a(subscriber.c, handler)
        }
        initialized = true
    }

    /**
     * Returns false and changes nothing when the current job is still active and this holder was
     * built with enabled false. Otherwise it cancels the old job, waits for it to finish, records
     * the new one and returns true.
     */
    suspend fun awaitNotifyResult(job: Job): Boolean {
        (tablesNeedingSync as Mutex).withLock {
            val previous = onInvalidatedTablesCopy as Job?
            // A running job is kept unless this holder cancels previous work
            if (previous != null && previous.isActive && !initialized) {
                return false
            }
            if (previous != null) {
                previous.cancel(o0.f1_2(tableCounts as f.a_2))
                previous.join()
            }
            onInvalidatedTablesCopy = job
            return true
        }
    }

    /**
     * Example: with counts [0, 2], markTablesAdded(0, 1) gives [1, 3] and returns true, since
     * table 0 went from 0 to 1. A repeated id is counted twice.
     */
    fun markTablesAdded(vararg tableIds: Int): Boolean {
        var triggered = false
        synchronized(this) {
            for (tableId in tableIds) {
                val previousCount = (tableCounts as LongArray)[tableId]++
                if (previousCount == 0L) {
                    triggered = true
                    initialized = true
                }
            }
        }
        return triggered
    }

    /**
     * Clears the slot only if the given job is still the current one, so an older job cannot drop
     * a newer one recorded meanwhile.
     */
    suspend fun notifySuspending(job: Job) {
        (tablesNeedingSync as Mutex).withLock {
            if (job === onInvalidatedTablesCopy) {
                onInvalidatedTablesCopy = null
            }
        }
    }

    fun markTablesRemoved(vararg tableIds: Int): Boolean {
        var triggered = false
        synchronized(this) {
            for (tableId in tableIds) {
                val previousCount = (tableCounts as LongArray)[tableId]--
                if (previousCount == 1L) {
                    triggered = true
                    initialized = true
                }
            }
        }
        return triggered
    }

    /**
     * The stored setting wins. When it is null, the value comes from the messaging instance's app
     * object.
     */
    @Synchronized
    fun isAutoInitEnabled(): Boolean {
        ensureAutoInitLoaded()
        val enabled = tablesNeedingSync as Boolean?
        return enabled ?: (onInvalidatedTablesCopy as FirebaseMessaging).a.h()
    }

    /**
     * Example: counts [1, 0, 0] with last states [false, false, true] give codes [1, 0, 2] and new
     * states [true, false, false]. Returns null when no count crossed zero since the last call. It
     * returns a copy, so callers cannot alter the buffer.
     */
    fun collectChangedTables(): IntArray? {
        synchronized(this) {
            if (!initialized) {
                return null
            }
            val counts = tableCounts as LongArray
            val triggerStates = tablesNeedingSync as BooleanArray
            for (index in counts.indices) {
                val isActive = counts[index] > 0L
                if (isActive != triggerStates[index]) {
                    (onInvalidatedTablesCopy as IntArray)[index] = if (isActive) 1 else 2
                } else {
                    (onInvalidatedTablesCopy as IntArray)[index] = 0
                }
                triggerStates[index] = isActive
            }
            initialized = false
            return (onInvalidatedTablesCopy as IntArray).clone()
        }
    }

    /**
     * Checks the saved preference first, then the manifest metadata flag. Returns null when
     * neither exists or the package lookup throws NameNotFoundException.
     */
    fun readAutoInitMetadata(): Boolean? {
        val firebaseApp = (onInvalidatedTablesCopy as FirebaseMessaging).a
        firebaseApp.a()
        val context = firebaseApp.a
        val prefs = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
        if (prefs.contains("auto_init")) {
            return prefs.getBoolean("auto_init", false)
        }
        try {
            val packageManager = context.packageManager
            if (packageManager != null) {
                val applicationInfo = packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                if (applicationInfo != null) {
                    val metaData = applicationInfo.metaData
                    if (metaData != null && metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                        return applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled")
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return null
    }

    /**
     * The three flag factories differ only in the value type and the trailing number passed along
     * with this holder.
     */
    fun createLongFlag(name: String, defaultValue: Long): com.google.android.gms.internal.measurement.X1_2 {
        return com.google.android.gms.internal.measurement.X1_2(this, name, defaultValue, 1)
    }

    fun createStringFlag(name: String, defaultValue: String): com.google.android.gms.internal.measurement.X1_2 {
        return com.google.android.gms.internal.measurement.X1_2(this, name, defaultValue, 2)
    }

    fun createBooleanFlag(name: String, defaultValue: Boolean): com.google.android.gms.internal.measurement.X1_2 {
        return com.google.android.gms.internal.measurement.X1_2(this, name, defaultValue, 0)
    }

    fun getStoredValue(): String? {
        // Read once from preferences, then served from the cache
        if (!initialized) {
            // A missing key caches null as well, so preferences are not read again.
            initialized = true
            tablesNeedingSync = (onInvalidatedTablesCopy as PreferencesProvider).getPreferences()
                .getString(tableCounts as String, null)
        }
        return tablesNeedingSync as String?
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background. The
     * cache is updated too, so the next read sees the new value.
     */
    fun setStoredValue(value: String?) {
        val editor = (onInvalidatedTablesCopy as PreferencesProvider).getPreferences().edit()
        editor.putString(tableCounts as String, value)
        editor.apply()
        tablesNeedingSync = value
    }
}
