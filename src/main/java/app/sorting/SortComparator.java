package app.sorting;

import android.content.Context;

import app.eventlog.EventSourceFilter;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * The order of a list, by kind. Kind 1, the source filter screen's, orders event source filters by
 * the names the context shows for their sources.
 */
public final class SortComparator implements Comparator<Object> {
    public final int kind;
    public final Context context;

    public SortComparator(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(this.context.getString(((EventSourceFilter) a).source.title), this.context.getString(((EventSourceFilter) b).source.title));
    }
}
