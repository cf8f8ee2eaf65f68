package app.location

import android.content.Context
import kotlinx.coroutines.tasks.await
import permissions.LocationPermissions

public class LocationSettingsChecker(
    public val context: Context,
    val settingsClient: I1.b_2?
) {
    val locationEnabled = LocationPermissions.isLocationEnabled(context)

    /**
     * A t1.d_2 failure counts as accuracy disabled, so callers get false instead of an exception.
     */
    public suspend fun isAccuracyEnabled(): Boolean =
        try {
            I1.b_2(context, null, I1.b_2.i, t1.b_2.a, t1.e_2.b).b(
                0,
                a2.d_2.b().apply {
                    d = t2.e_2.r
                    c = 2444
                    e = arrayOf<s1.d_2>(L1.l_2.a)
                }.a()
            ).await() as Boolean
        } catch (e: t1.d_2) {
            false
        }

    /**
     * Returns null when no settingsClient was given.
     */
    public suspend fun getCurrentSettings(): Any? =
        settingsClient?.b(
            0,
            a2.d_2.b().apply {
                d = J2.c_2.r
                c = 2416
            }.a()
        )?.await()

    /**
     * An absent state or a t1.d_2 failure yields all-false, which the monitors read as
     * UNSUPPORTED; other exceptions propagate.
     */
    public suspend fun checkLocationSettings2(): L1.h_2 =
        try {
            val locationRequest = L1.e_2(ArrayList(), false, false)
            val response = I1.b_2(
                context, null, I1.b_2.i, t1.b_2.a, t1.e_2.b
            ).b(
                0,
                a2.d_2.b().apply {
                    d = C.b_2(10, locationRequest)
                    c = 2426
                }.a()
            ).await() as L1.f_2
            response.a.r ?: L1.h_2(false, false, false, false, false, false)
        } catch (e: t1.d_2) {
            L1.h_2(false, false, false, false, false, false)
        }

    /**
     * Also maps t1.j_2 to the all-false state.
     */
    public suspend fun getLocationSettingsState(): L1.h_2 =
        try {
            checkLocationSettings2()
        } catch (e: t1.j_2) {
            L1.h_2(false, false, false, false, false, false)
        }
}
