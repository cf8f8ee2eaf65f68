/*
 * Wraps two server calls on the managed API client: checking whether a configuration asks for
 * enrollment, and saving a push device.
 */
package app.push

import app.device.api.ManagedApiClient
import app.logging.Logger
import io.seldezo.companion.model.fcm.PushDevice

class PushDeviceService(private val apiService: ManagedApiClient) {

    suspend fun isEnrolled(configId: String): Boolean {
        return apiService.fetchEnrollmentWorkflow(configId)?.let {
            // True when the workflow requires authentication or lists at least one agreement; a
            // null workflow gives false.
            it.authenticationRequired || !it.agreements.isNullOrEmpty()
        } ?: false
    }

    suspend fun registerPushDevice(pushDevice: PushDevice): PushDevice {
        // A null uuid selects create and any other selects update; the device returned by the
        // client is passed back.
        return if (pushDevice.uuid == null) {
            Logger.shared.log("Create push device on server")
            apiService.createPushDevice(pushDevice)
        } else {
            Logger.shared.log("Update push device ${pushDevice.uuid} on server")
            apiService.updatePushDevice(pushDevice)
        }
    }

}
