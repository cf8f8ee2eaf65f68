package v4

import app.status.ManagementStatus as Status

/*
 * The management statuses under the names the location monitors use, in the order the status
 * manager checks them: not configured, no device credentials, a server error, push not registered.
 */

typealias ManagementStatus = Status

typealias ServerUnavailable = Status.ErrorStatus

val NotEnrolled = Status.NotConfigured

val NoDeviceKey = Status.IncompleteConfig

val PushUnavailable = Status.NeedsRegistration
