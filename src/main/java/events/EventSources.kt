package events

import app.eventlog.EventSource

/** The sources of the event log's events, each with one filter. */
object EventSources {
    val all: List<EventSource> = listOf(
        EventSource.LIFECYCLE,
        EventSource.CERTIFICATES,
        EventSource.PUSH,
        EventSource.MANAGED_CONFIGURATION,
    )
}
