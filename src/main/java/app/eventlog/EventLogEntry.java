/*
 * Holds one event log record (when it happened, its source, the event and its string arguments)
 * with a database id set after construction, and renders it as readable text.
 */
package app.eventlog;

import java.util.List;

import kotlin.collections.CollectionsKt;


import kotlin.jvm.internal.Intrinsics;

public final class EventLogEntry {
    public final long timestamp;
    public final EventSource source;
    public final Event event;
    public final List<String> arguments;

    /**
     * Stays 0 unless set, and the insert adapter binds 0 through nullif, so a new entry is written
     * with a NULL id.
     */
    public long id;

    public EventLogEntry(final long timestamp, final EventSource source, final Event event, final List arguments) {
        super();

        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(event, "event");

        this.timestamp = timestamp;
        this.source = source;
        this.event = event;
        this.arguments = arguments;
    }

    @Override
    public final String toString() {
        final EventSource source = this.source;
        final Event event = this.event;
        final List arguments = this.arguments;
        // Example: source name A, label x and arguments [1, 2] give "A: x (1, 2)"; a limit of -1
        // means no argument is cut off.
        return source.name + ": " + event.label + " (" + CollectionsKt.joinToString((Iterable)arguments, ", ", "", "", -1, "...", null) + ")";
    }
}
