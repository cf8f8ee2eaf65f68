package action.sync

/** The remote actions: their processing, and the ways an action reaches it. */
interface ActionService {
    /** Processes the stored pending actions, then the server's, until none is left. */
    suspend fun processPendingActions(uuid: String)

    /**
     * Takes an action a push message carries for the device [deviceId]: it is stored, and its
     * processing runs once the device is connected.
     */
    fun receiveAction(deviceId: String, content: Map<String, Any?>)

    /** On a start: resends the states the server doesn't know, then has the processing run. */
    suspend fun updateActions()

    /** Has the processing run once the device is connected. */
    suspend fun waitForConnectivity()
}
