package events

/** Another name of the event logger. */
typealias EventLogger = app.eventlog.EventLogger
