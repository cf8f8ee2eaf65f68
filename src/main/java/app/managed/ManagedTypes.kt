package app.managed

/** Where the status manager gets the server's view of this device. */
typealias DeviceSource = app.client.ApiWrapper
