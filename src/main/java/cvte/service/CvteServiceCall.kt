package cvte.service

import android.os.IBinder
import android.os.Parcel
import app.service.ServiceBinder
import cvte.CvteService
import cvte.CvteServiceProxy

/**
 * Helper class to call methods of the CVTE service.
 *
 * @param binder the service binder
 */
class CvteServiceCall(binder: ServiceBinder) {

    val dispatcher = binder

    /**
     * Sends transaction 1 to the CVTE service, then continues with the binder.
     */
    suspend operator fun invoke(service: CvteService) {
        val proxy = service as CvteServiceProxy

        val args = Parcel.obtain()
        val reply = Parcel.obtain()
        try {

            // The token must match the descriptor the remote side checks.
            args.writeInterfaceToken("io.seldezo.pelrania.cvte.ICVTEService")
            proxy.remote.transact(IBinder.FIRST_CALL_TRANSACTION, args, reply, 0)
            // This rethrows any remote exception, so proceed is skipped. The parcels are still
            // recycled by finally.
            reply.readException()

        } finally {
            reply.recycle()
            args.recycle()
        }

        this.dispatcher.proceed()
    }
}
