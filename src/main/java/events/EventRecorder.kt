package events

/** Another name of the event logger. */
typealias EventRecorder = app.eventlog.EventLogger
