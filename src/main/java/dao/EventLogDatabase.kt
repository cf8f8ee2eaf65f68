package dao

/** Another name of the event log's DAO. */
typealias EventLogDatabase = app.relay.RelayDao
