package power

import android.content.Context

/**
 * The power service of the context, which the action processor takes its wake lock from. kind is
 * the number the object graph builds it with.
 */
class PowerServiceAccessor(private val context: Context, @JvmField val kind: Int) {
    val service: Any?
        get() = context.getSystemService(Context.POWER_SERVICE)
}
