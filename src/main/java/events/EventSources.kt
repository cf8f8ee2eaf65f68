package events

import app.setup.status.StatusCategory

/** The sources of the event log's events, each with one filter. */
object EventSources {
    val all: List<StatusCategory> = listOf(
        StatusCategory.LIFECYCLE,
        StatusCategory.CERTIFICATES,
        StatusCategory.PUSH,
        StatusCategory.MANAGED_CONFIGURATION,
    )
}
