package cvte

import android.os.IBinder

/**
 * Stub of the vendor service: calls go to the service through `remote`.
 *
 * @property remote the service's binder
 */
class CvteServiceProxy(val remote: IBinder) : CvteService
