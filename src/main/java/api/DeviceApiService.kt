package api

import app.device.api.ManagedApiClient

/**
 * The server client as the find-my-device state worker holds it.
 */
class DeviceApiService(val api: ManagedApiClient)
