/*
 * Binds entities to Room insert statements for one of two tables, chosen by variant: 0 writes
 * event log entries and any other value writes source filters. createQuery supplies the SQL and
 * bind fills its placeholders from the entity, so each bind index must follow the column order of
 * the matching query.
 */
package app.eventlog;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.seldezo.companion.io.persistence.CompanionDatabase_Impl;

import kotlin.collections.CollectionsKt;


import androidx.room.EntityInsertionAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class EventLogInsertAdapter extends EntityInsertionAdapter {
    public final int variant;
    public final EventLogDao_Impl database;


    public EventLogInsertAdapter(EventLogDao_Impl database, CompanionDatabase_Impl db, int variant) {
        super(db);
        this.variant = variant;
        this.database = database;
    }

    @Override
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                // ABORT fails the insert on a constraint conflict, and nullif turns an id of 0
                // into NULL.
                return "INSERT OR ABORT INTO `EventLog` (`creationDate`,`source`,`event`,`arguments`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
            default:
                // IGNORE skips a filter row that would break a constraint instead of failing the
                // insert.
                return "INSERT OR IGNORE INTO `EventSourceFilter` (`source`,`visible`) VALUES (?,?)";
        }
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, Object entry) {
        switch (this.variant) {
            case 0:
                {
                    EventLogEntry logEntry = (EventLogEntry) entry;
                    statement.bindLong(1, logEntry.timestamp);
                    EventSource source = logEntry.source;
                    Intrinsics.checkNotNullParameter(source, "value");
                    statement.bindString(2, source.name);
                    Event event = logEntry.event;
                    Intrinsics.checkNotNullParameter(event, "value");
                    statement.bindString(3, event.key);
                    // Each argument goes through ArgumentFormatter, and the results are joined
                    // with the separator that EventLogPagingSource.convertRows splits on; an empty
                    // list becomes an empty string.
                    statement.bindString(4, CollectionsKt.joinToString((Iterable) logEntry.arguments, "´", "", "", -1, "...", new ArgumentFormatter(6)));
                    statement.bindLong(5, logEntry.id);
                    return;
                }
            default:
                {
                    EventSourceFilter filter = (EventSourceFilter) entry;
                    EventSource source = filter.source;
                    Intrinsics.checkNotNullParameter(source, "value");
                    statement.bindString(1, source.name);
                    // SQLite has no boolean type, so visibility is stored as 1 or 0.
                    statement.bindLong(2, filter.visible ? 1 : 0);
                    return;
                }
        }
    }
}
