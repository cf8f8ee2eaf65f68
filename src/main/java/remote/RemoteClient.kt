package remote

/** The action client as the pending-action fetcher names it. */
typealias RemoteClient = app.remote.ActionRemoteClient

/** The action client as the status-update retrier names it. */
typealias ActionClient = app.remote.ActionRemoteClient
