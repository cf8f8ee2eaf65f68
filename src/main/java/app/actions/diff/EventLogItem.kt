package app.actions.diff

/** Another name of an event log row. */
typealias EventLogItem = app.eventlog.EventLogEntry
