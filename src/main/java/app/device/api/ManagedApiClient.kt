package app.device.api

import app.managed.ManagedConfigRepository
import app.network.ApiServiceFactory
import io.seldezo.companion.model.actions.domain.ActionDto
import io.seldezo.companion.model.device.domain.Device
import io.seldezo.companion.model.device.domain.DeviceLocation
import io.seldezo.companion.model.fcm.PushDevice
import io.seldezo.companion.net.TeamviewRolloutKey
import io.seldezo.companion.net.responses.CurrentAuthorization
import io.seldezo.companion.net.responses.DeviceResponse
import io.seldezo.companion.net.responses.EnrollmentWorkflowResponse
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber

/**
 * Client for API requests to the server, including the configuration dependency and lifetime
 * management.
 *
 * @property managedConfigurationRepository data source
 */
class ManagedApiClient(
    private val managedConfigurationRepository: ManagedConfigRepository,
    private val serviceFactory: ApiServiceFactory,
) {
    private var service: DeviceApi? = null
    private var configId: String? = null
    private val mutex = Mutex()

    /**
     * Returns the API for the current managed configuration, recreating it when the
     * configuration changed. Without a configuration the last created API is returned.
     */
    private suspend fun obtainApi(): DeviceApi? {
        // With no configuration, the last built API is returned without locking. Before any
        // configuration has been read, that is null.
        val managedConfig = managedConfigurationRepository.readManagedConfig() ?: return service
        // The lock makes the id check, the rebuild and both assignments one step, so concurrent
        // callers seeing a new configuration build the API once and never leave service and
        // configId out of step.
        mutex.withLock {
            // Only the configuration id is compared, so a changed configuration that keeps its id
            // keeps using the existing API.
            if (managedConfig.configId != configId) {
                Timber.d("(Re-)create API from managed configuration")
                service = serviceFactory.createApi(managedConfig)
                configId = managedConfig.configId
            }
        }
        return service
    }

    /**
     * Update a push device on the server.
     *
     * @param pushDevice The push device object with its Universally unique IDentifier (uuid)
     * @return The push device object returned by the server
     */
    suspend fun updatePushDevice(pushDevice: PushDevice): PushDevice {
        // A null uuid throws NullPointerException. A missing API or null results throw
        // NoSuchElementException, and first() throws the same on an empty result list.
        return obtainApi()
            ?.updatePushDevice(pushDevice.uuid!!, pushDevice)
            ?.results?.first() ?: throw NoSuchElementException()
    }

    suspend fun registerTeamviewerRollout(
        actionUuid: String,
        deviceRegistrationData: String
    ): Response<Unit>? {
        return obtainApi()?.registerTeamviewer(
            TeamviewRolloutKey(actionUuid, deviceRegistrationData)
        )
    }

    /**
     * Register a push device on the server.
     *
     * @param pushDevice Push device object to register
     * @return The push device object created by the server
     */
    suspend fun createPushDevice(pushDevice: PushDevice): PushDevice {
        return obtainApi()
            ?.createPushDevice(pushDevice)
            ?.results?.first() ?: throw NoSuchElementException()
    }

    /**
     * Request to download a file
     *
     * @param fileUrl URL to download the file from
     * @return response, containing file data
     */
    suspend fun downloadFile(fileUrl: String): Response<ResponseBody>? {
        // A missing API throws NoSuchElementException here, so this method never returns null.
        return obtainApi()?.downloadFile(fileUrl) ?: throw NoSuchElementException()
    }

    /**
     * Request an update of the Android Enterprise FindMyDeviceEnabled flag
     *
     * @param isEnabled Flag to enable or disable the device searching capability
     */
    suspend fun setFindMyDeviceEnabled(isEnabled: Boolean) {
        // Without an API the request is silently skipped.
        obtainApi()?.setFindMyDeviceEnabled(isEnabled)
    }

    /**
     * Request the current authorization
     *
     * @return current authorization
     */
    suspend fun fetchCurrentAuthorization(): Response<CurrentAuthorization>? {
        return obtainApi()?.getCurrentAuthorization()
    }

    /**
     * Request current device data from server
     *
     * @return device data
     */
    suspend fun fetchCurrentDevice(): Response<DeviceResponse>? {
        return obtainApi()?.getCurrentDevice()
    }

    suspend fun fetchEnrollmentWorkflow(uuid: String): EnrollmentWorkflowResponse? {
        // Any failure, including network errors, and any non-successful status both yield null, so
        // callers cannot tell them apart; a cancellation goes on to the caller.
        return try {
            obtainApi()?.getEnrollmentWorkflow(uuid)
                ?.takeIf { it.isSuccessful }?.body()
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) throw throwable
            null
        }
    }

    /**
     * Updates the device status on the server.
     *
     * @param device Device object read from local system
     * @return server-sided response to the update
     */
    suspend fun updateDevice(device: Device): Device {
        return obtainApi()?.updateDevice(device)
            ?.results?.first() ?: throw NoSuchElementException()
    }

    /**
     * Updates the device location on the server.
     *
     * @param location Device location object, read from local system
     */
    suspend fun updateDeviceLocation(location: DeviceLocation) {
        obtainApi()?.updateDeviceLocation(location)
    }

    /**
     * Retrieve all actions for the device.
     *
     * @return Action object list, may be empty
     */
    suspend fun fetchActions(): List<ActionDto> {
        // A limit of 1 requests a single pending action per call, ordered by creationDate.
        val actions = obtainApi()?.getActions(1, "+creationDate", DeviceApi.actionsFilter)
        val count = actions?.results?.size ?: 0

        Timber.d("Fetched $count actions")

        return actions?.results ?: emptyList()
    }

    /**
     * Updates an action on the server.
     *
     * @param action Action object read from lokal system
     * @return server-sided response to the updated action
     */
    suspend fun updateAction(action: ActionDto): ActionDto? {
        // Unlike the other update calls, a missing API or empty results give null instead of
        // throwing.
        return obtainApi()?.updateAction(action.uuid, action)?.results?.firstOrNull()
    }
}
