package eventlog

import app.eventlog.EventLogEntry

/** One row of the event log's list: the event, and whether the row shows its time. */
class EventLogRow(val entry: EventLogEntry, val showTimestamp: Boolean)
