package app.client

import app.device.api.ManagedApiClient
import io.seldezo.companion.net.responses.DeviceResponse
import retrofit2.Response

/**
 * The server's view of this device, for the management status.
 */
class ApiWrapper(val apiService: ManagedApiClient) {

    /** GET current device; null without a configuration. */
    suspend fun fetch(): Response<DeviceResponse>? = apiService.fetchCurrentDevice()
}
