/*
 * Loads pages of event log entries from Room and marks itself invalid when its watched tables
 * change. The observer built in the constructor calls invalidate, which sets a shared flag once
 * and runs the registered observers. loadPage queries the database, refreshes table versions and
 * returns an invalid result if the flag is set by then. convertRows turns cursor rows back into
 * EventLogEntry objects, reversing what the insert adapter writes.
 */
package app.eventlog;

import androidx.room.util.CursorUtil;

import kotlin.Unit;

import android.database.Cursor;
import android.os.Build;
import android.util.Log;

import io.seldezo.companion.io.persistence.CompanionDatabase_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.collections.CollectionsKt;


import kotlin.text.StringsKt;

import androidx.paging.PagingSource.LoadParams;
import androidx.paging.PagingSource.LoadResult;

import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.util.ThreadSafeInvalidationObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.paging.util.RoomPagingUtilKt;

public final class EventLogPagingSource {
    public final int variant;
    public final EventLogDao_Impl eventLogDao;
    /**
     * Shared between invalidate and loadPage; its flag and observer list are guarded by its lock.
     */
    public final InvalidationState invalidationState;
    public final RoomSQLiteQuery query;
    public final CompanionDatabase_Impl database;
    public final AtomicInteger lastInvalidatedVersion;
    public final ThreadSafeInvalidationObserver invalidationTracker;

    public EventLogPagingSource (EventLogDao_Impl eventLogDao, RoomSQLiteQuery query, CompanionDatabase_Impl database, String[] tables, int variant) {
        this.variant = variant;
        this.eventLogDao = eventLogDao;
        this.invalidationState = new InvalidationState(4);
        this.query = query;
        this.database = database;
        this.lastInvalidatedVersion = new AtomicInteger(-1);
        // Room reports a change to any of the given tables through this callback, which marks this
        // source invalid.
        this.invalidationTracker = new ThreadSafeInvalidationObserver(tables, () -> { invalidate(); return Unit.INSTANCE; });
    }

    /**
     * Runs its observers at most once: the flag is first checked without the lock so later calls
     * return fast, then checked again under the lock so two racing calls cannot both run them.
     */
    public final void invalidate() {
        List observers;
        if (!this.invalidationState.invalidated) {
            ReentrantLock lock = this.invalidationState.lock;
            lock.lock();
            try {
                if (!this.invalidationState.invalidated) {
                    this.invalidationState.invalidated = true;
                    ArrayList pending = this.invalidationState.observers;
                    // The list is copied and cleared under the lock so the observers can run after
                    // unlocking, without the lock held while they call back.
                    observers = CollectionsKt.toList(pending);
                    pending.clear();
                } else {
                    observers = null;
                }
            } finally {
                lock.unlock();
            }

            // observers is only set when this call did the invalidation
            if (observers != null) {
                for (Function0 observer : (List<Function0>) observers) {
                    Intrinsics.checkNotNullParameter(observer, "it");
                    observer.invoke();
                }

                // Logs only when the Paging tag is enabled at debug level.
                if (Build.ID != null && Log.isLoggable("Paging", Log.DEBUG)) {
                    String message = "Invalidated PagingSource " + this;
                    Intrinsics.checkNotNullParameter(message, "message");
                    Log.d("Paging", message, null);
                }
            }

        }
    }

    /**
     * Passes count to Room's paging query as the item count and converts the rows with
     * convertRows.
     */
    public static final LoadResult loadPage(EventLogPagingSource source, LoadParams params, int count) {
        Function1<Cursor, List<EventLogEntry>> converter = source::convertRows;
        RoomSQLiteQuery query = source.query;
        CompanionDatabase_Impl database = source.database;
        LoadResult result = RoomPagingUtilKt.queryDatabase(params, query, database, count, null, converter);
        InvalidationTracker tracker = database.getInvalidationTracker();
        // Refreshing versions delivers pending table change notifications now, so a write made
        // during the query sets the flag before it is read below, and the page just loaded is then
        // replaced by the invalid result.
        tracker.refreshVersionsSync();
        if (source.invalidationState.invalidated) {
            result = RoomPagingUtilKt.getINVALID();
        }

        return result;
    }

    // both variants read the same columns
    public final ArrayList convertRows(Cursor cursor) {
        switch (this.variant) {
            case 0:
                {
                    int creationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creationDate");
                    int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                    int eventIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event");
                    int argumentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arguments");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    ArrayList entries = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long creationDate = cursor.getLong(creationDateIndex);
                        String sourceName = cursor.getString(sourceIndex);
                        // The parsers map stored text back to values; the insert adapter writes
                        // source.name and event.key into these columns.
                        EventSource source = SourceParser.parse(sourceName);
                        Event event = EventParser.parse(cursor.getString(eventIndex));
                        String argumentsRaw = cursor.getString(argumentsIndex);
                        // A NULL arguments column throws here instead of yielding an empty list.
                        Intrinsics.checkNotNullParameter(argumentsRaw, "value");
                        // Empty text maps to an empty list, because splitting "" would give one
                        // empty argument; "a´b" splits into [a, b].
                        List arguments = argumentsRaw.isEmpty() ? CollectionsKt.emptyList() : StringsKt.split(argumentsRaw, new String[]{"\u00b4"}, false, 0);
                        EventLogEntry entry = new EventLogEntry(creationDate, source, event, arguments);
                        // id is not a constructor parameter, so it is copied from the row after
                        // construction.
                        entry.id = cursor.getLong(idIndex);
                        entries.add(entry);
                    }
                    return entries;
                }
            default:
                {
                    int creationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creationDate");
                    int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                    int eventIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event");
                    int argumentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arguments");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    ArrayList entries = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long creationDate = cursor.getLong(creationDateIndex);
                        String sourceName = cursor.getString(sourceIndex);
                        EventSource source = SourceParser.parse(sourceName);
                        Event event = EventParser.parse(cursor.getString(eventIndex));
                        String argumentsRaw = cursor.getString(argumentsIndex);
                        Intrinsics.checkNotNullParameter(argumentsRaw, "value");
                        List arguments = argumentsRaw.isEmpty() ? CollectionsKt.emptyList() : StringsKt.split(argumentsRaw, new String[]{"\u00b4"}, false, 0);
                        EventLogEntry entry = new EventLogEntry(creationDate, source, event, arguments);
                        entry.id = cursor.getLong(idIndex);
                        entries.add(entry);
                    }
                    return entries;
                }
        }
    }
}
