package app.eventlog;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.setup.status.Status;
import app.setup.status.StatusCategory;

import kotlin.jvm.internal.Intrinsics;

/**
 * One event log row. id stays 0 until it is set, and the insert adapter binds 0 as NULL.
 */
public final class EventLogEntry {
    public final long timestamp;
    public final StatusCategory source;
    public final Status event;
    public final List<String> arguments;

    public long id;

    public EventLogEntry(final long timestamp, final StatusCategory source, final Status event, final List arguments) {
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
        final StatusCategory source = this.source;
        final Status event = this.event;
        final List arguments = this.arguments;
        // All join options are left at their defaults, so arguments [a, b] give "NAME: label (a,
        // b)".
        return source.name + ": " + event.label + " (" + CollectionsKt.joinToString((Iterable)arguments, ", ", "", "", -1, "...", null) + ")";
    }
}
