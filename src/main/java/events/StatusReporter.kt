package events

/** Another name of the event logger. */
typealias StatusReporter = app.eventlog.EventLogger
