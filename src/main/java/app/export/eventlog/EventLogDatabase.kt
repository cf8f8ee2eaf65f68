package app.export.eventlog

/** The event log's DAO, as the CSV task names it. */
typealias EventLogDatabase = app.relay.RelayDao
