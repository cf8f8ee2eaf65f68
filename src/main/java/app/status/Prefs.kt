package app.status

/** Another name of the event logger. */
typealias Prefs = app.eventlog.EventLogger
