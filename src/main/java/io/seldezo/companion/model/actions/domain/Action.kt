package io.seldezo.companion.model.actions.domain

import com.squareup.moshi.JsonClass
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes
import app.actions.domain.PushStatus
import app.actions.domain.RemoteAction

/**
 * A locally tracked action. Its identity is its uuid alone, and the other fields change as it is
 * processed.
 */
@JsonClass(generateAdapter = true)
class Action(@JvmField val uuid: String,
             @JvmField
             val deviceUuid: String,
             @JvmField
             val type: RemoteAction,
             @JvmField
             val creationDate: Long,
             @JvmField
             val receivedDate: Long,
             @JvmField
             val details: ActionDetails) {

    /** additional comment */
    @JvmField
    var comment: String? = null

    /** error code if an error occurred */
    @JvmField
    var errorCode: Int? = null

    /** error message if an error occurred */
    @JvmField
    var errorMessage: String? = null

    /** date on which the push was sent */
    @JvmField
    var sentDate: Long? = null

    /** date of the next retry */
    @JvmField
    var retryDate: Long? = null

    /** state of this push */
    @JvmField
    var syncState: PushStatus = PushStatus.PUSH_SENT

    /** date on which the action was executed */
    @JvmField
    var workCompletedDate: Long? = null

    /** date on which the action was first seen finished */
    @JvmField
    var completedDate: Long? = null

    /** the number of retries for this action */
    @JvmField
    var retryCount = 0

    /** the time in milliseconds of the last attempt to execute this action */
    @JvmField
    var lastAttemptDate = 0L

    /** the number of attempts to send the state to the server */
    @JvmField
    var retrySendCount = 0

    /** the next time we will attempt to send the state to the server */
    @JvmField
    var retrySendDate = 0L

    /** whether this action is hidden */
    @JvmField
    var hidden: Boolean = false

    /** the processing state of this action */
    @JvmField
    var state: PushStatus = PushStatus.PUSH_SENT

    /**
     * EXECUTED, ERROR and CANCELLED are final states. Any other state still needs processing.
     */
    val isFinished get() = state == PushStatus.EXECUTED
        || state == PushStatus.ERROR || state == PushStatus.CANCELLED

    /** the state the server knows, under the name of its column */
    var sentState: PushStatus
        get() = syncState
        set(value) {
            syncState = value
        }

    /** whether the action's details are shown, under its JSON name */
    var isExpanded: Boolean
        get() = hidden
        set(value) {
            hidden = value
        }

    /** Sets the state; for the Room code, which writes it through a setter. */
    fun setState(state: PushStatus) {
        this.state = state
    }

    /**
     * Only the uuid is compared, so two copies with different states are equal. hashCode is
     * consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Instances of a subclass are never equal to an Action with the same uuid.
        if (other?.javaClass != javaClass) return false
        if (uuid != (other as Action).uuid) return false
        return true
    }

    override fun hashCode() = uuid.hashCode()

    /**
     * Only the constructor properties are listed. The mutable state is left out.
     */
    override fun toString() = "Action(uuid=$uuid, deviceUuid=$deviceUuid, " +
        "type=$type, creationDate=$creationDate, receivedDate=$receivedDate, details=$details)"

    companion object {
        val ACTION_TIMEOUT = 17.minutes
        /**
         * This is the upper bound for the delay before the next retry run.
         */
        val MAX_RETRY_DELAY = 1.days
        val CLEANUP_DELAY = 45.minutes
    }
}
