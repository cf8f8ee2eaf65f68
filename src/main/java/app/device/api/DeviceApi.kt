package app.device.api

import io.seldezo.companion.model.actions.domain.ActionDto
import io.seldezo.companion.model.device.domain.Device
import io.seldezo.companion.model.device.domain.DeviceLocation
import io.seldezo.companion.model.fcm.PushDevice
import io.seldezo.companion.net.TeamviewRolloutKey
import io.seldezo.companion.net.responses.ActionResponse
import io.seldezo.companion.net.responses.CurrentAuthorization
import io.seldezo.companion.net.responses.DeviceResponse
import io.seldezo.companion.net.responses.EnrollmentWorkflowResponse
import io.seldezo.companion.net.responses.PushDeviceResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Server API backend connection interface
 */
interface DeviceApi {

    /** register teamviewer rollout.
     *
     */
    @POST("api/device/v1/currentDevice/remoteSupport/teamviewer/register")
    suspend fun registerTeamviewer(
    @Body teamviewerRolloutKey: TeamviewRolloutKey
    ): Response<Unit>

    /**
     * Downloads a file directly from a url
     *
     * @param fileUrl URL to download the file from
     *
     * @return directly the result
     */
    @Streaming
    @GET
    suspend fun downloadFile(@Url fileUrl: String): Response<ResponseBody>

    /**
     * Updates a push device on the server.
     *
     * @param uuid uuid of the push device
     * @param pushDevice push device object to update the server version with
     *
     * @return result including the updated push device object
     */
    @PUT("api/v1/system/messaging/push/devices/{uuid}")
    suspend fun updatePushDevice(
        @Path("uuid") uuid: String,
        @Body pushDevice: PushDevice
    ): PushDeviceResponse

    /**
     * Registers a new push device on the server.
     *
     * @param pushDevice push device object to register
     *
     * @return result including the registered push device object
     */
    @POST("api/v1/system/messaging/push/devices")
    suspend fun createPushDevice(
        @Body pushDevice: PushDevice
    ): PushDeviceResponse

    /**
     * Request the current authorization
     *
     * @return directly the result
     */
    @GET("api/v1/security/currentAuthorization")
    suspend fun getCurrentAuthorization(): Response<CurrentAuthorization>

    /**
     * Updates the device location on the server.
     *
     * @param deviceLocation Device location object
     */
    @PUT("api/v1/devices/location")
    suspend fun updateDeviceLocation(@Body deviceLocation: DeviceLocation)

    /**
     * Updates an action on the server.
     *
     * @param actionUuid uuid of the action
     * @param actionDto Action object to update the server version with
     * @return server-sided response to the updated action
     */
    @PUT("api/device/v1/currentDevice/actions/{actionUuid}")
    suspend fun updateAction(
        @Path("actionUuid") actionUuid: String,
        @Body actionDto: ActionDto
    ): ActionResponse

    /**
     * Request enrollment workflow state from the server.
     *
     * @param uuid uuid of the enrollment
     */
    @GET("api/v1/devices/enrollments/{uuid}/workflow")
    suspend fun getEnrollmentWorkflow(@Path("uuid") uuid: String): Response<EnrollmentWorkflowResponse>

    /**
     * Wrapping the result in Response hands a non-2xx status back to the caller instead of
     * throwing, so callers must check isSuccessful.
     */
    @GET("api/device/v1/currentDevice")
    suspend fun getCurrentDevice(): Response<DeviceResponse>

    /**
     * The return type is not wrapped in Response, so a non-2xx status makes this suspend call
     * throw HttpException. Limit, sort order and filter are all sent as query parameters.
     */
    @GET("api/device/v1/currentDevice/actions")
    suspend fun getActions(
        @Query("limit") limit: Int,
        @Query("sortOrder") sortOrder: String,
        @Query("filter") filter: String
    ): ActionResponse

    /**
     * The flag travels as the value query parameter ("true" or "false") with no request body. A
     * non-2xx status throws HttpException.
     */
    @PUT("api/device/v1/currentDevice/androidEnterprise/findMyDeviceEnabled")
    suspend fun setFindMyDeviceEnabled(@Query("value") isEnabled: Boolean)

    /**
     * A non-2xx status throws HttpException, because the result is not wrapped in Response.
     */
    @PUT("api/device/v1/currentDevice")
    suspend fun updateDevice(@Body device: Device): DeviceResponse

    /**
     * The filter restricts actions to status PENDING. Retrofit URL-encodes it as the filter query
     * parameter.
     */
    companion object {
        /** Filter for the actions request, created on first use. */
        val actionsFilter: String by lazy {
            "{\"type\":\"string\",\"fieldName\":\"status\",\"value\":\"PENDING\"}"
        }
    }
}
