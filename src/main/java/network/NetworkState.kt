package network

/**
 * Waits for connectivity, as the processor names it: the action scheduler, whose processing work
 * runs once the device is connected.
 */
typealias NetworkState = app.scheduler.ActionScheduler
