package progress

/** Another name of the event logger. */
typealias ProgressReporter = app.eventlog.EventLogger
