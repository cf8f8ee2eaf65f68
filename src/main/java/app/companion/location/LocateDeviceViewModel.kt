package app.companion.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.certificate.CertificateChecker
import app.location.LocationNotifier
import app.persistence.actions.ActionDao
import io.seldezo.companion.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * The navigation screen's state and its tracking tab's: the pending location request (the tracking
 * tab shows while there is one) and how long ago it came, and the compliance tab's badge while
 * certificates wait to be installed or removed.
 */
class LocateDeviceViewModel(
    val certificateChecker: CertificateChecker,
    val trackingRepository: LocationNotifier,
    val actionDao: ActionDao,
) : ViewModel() {

    /** Whether the drawer's tab shows. */
    val navDrawerEnabled: LiveData<Boolean> = MutableLiveData(true)

    /** The time of the pending location request; 0 while there is none. */
    val locationRequest: LiveData<Long> = trackingRepository.requestTime.map { it as Long }.asLiveData()

    /** The compliance tab's badge (text, colour) while certificates wait to be installed or removed. */
    val certificateBadge: LiveData<Pair<String, Int>> =
        certificateChecker.hasCertificatesWithStatus().filter { it }.map { "!" to R.color.status_error }.asLiveData()

    /** The request time the age was last worked out from. */
    @JvmField
    var lastFirst = 0L

    /** The time the age was last worked out at. */
    @JvmField
    var lastSecond = 0L

    /** How many minutes ago the pending request came; null while there is none. */
    val requestAge = MutableLiveData<Long?>()

    /** Works out the age of the request made at [requestTime] (0: none) at [now]. */
    fun updateLocation(requestTime: Long, now: Long) {
        requestAge.value = if (requestTime > 0) TimeUnit.MILLISECONDS.toMinutes(now - requestTime) else null
    }
}
