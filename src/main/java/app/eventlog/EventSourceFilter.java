/*
 * Pairs an event source with whether it is shown. A new filter starts visible, and toString gives
 * text such as "NAME visible: false".
 */
package app.eventlog;


import kotlin.jvm.internal.Intrinsics;

public final class EventSourceFilter {
    public final EventSource source;

    public boolean visible;

    public EventSourceFilter(final EventSource source) {
        super();

        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
        this.visible = true;
    }

    @Override
    public final String toString() {
        return this.source.name + " visible: " + this.visible;
    }
}
