package app.status

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import io.seldezo.companion.R

/**
 * Management status of this device, with the text and colour that show it.
 */
sealed class ManagementStatus(@StringRes val textRes: Int, @ColorRes val colorRes: Int) {

    /** No server address in the managed configuration. */
    data object NotConfigured : ManagementStatus(R.string.status_not_configured, R.color.status_error)

    /** A server address, but no device credentials. */
    data object IncompleteConfig : ManagementStatus(R.string.status_incomplete_config, R.color.status_error)

    /** The server cannot be used; the text tells why. */
    open class ErrorStatus(@StringRes textRes: Int) : ManagementStatus(textRes, R.color.status_error) {
        override fun equals(other: Any?) = other is ErrorStatus && other.textRes == textRes

        override fun hashCode() = textRes

        override fun toString() = "ErrorStatus($textRes)"
    }

    /** The server answered with an error other than 401 or 403, or could not be reached. */
    data object GenericError : ErrorStatus(R.string.generic_failure)

    /** The push token must be registered with the server. */
    data object NeedsRegistration : ManagementStatus(R.string.status_needs_registration, R.color.status_warning)

    /** Configured and reachable; the server's device is fetched to check it. */
    data object NeedsFetch : ManagementStatus(R.string.status_needs_fetch, R.color.status_ok)
}
