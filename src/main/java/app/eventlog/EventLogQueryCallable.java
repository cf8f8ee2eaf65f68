/*
 * Runs a Room query when called and maps its result according to queryType. Type 0 returns the
 * first column of the first row as a Long, type 1 returns a list of source filters, and any other
 * type returns a nullable Integer from the first column. Each branch closes its cursor in a
 * finally block. The query is released at the end of a type 0 call, and for types 1 and 2 when the
 * callable is finalized.
 */
package app.eventlog;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;


import androidx.room.RoomSQLiteQuery;

public final class EventLogQueryCallable implements Callable {

    public final int queryType;
    public final EventLogDao_Impl database;
    public final RoomSQLiteQuery query;

    public EventLogQueryCallable(EventLogDao_Impl database, RoomSQLiteQuery query, int queryType) {
        this.queryType = queryType;
        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        Object ret;
        Cursor cursor;
        switch (queryType) {
            case 0:
                ret = null;
                // An empty result gives a Long of 0 rather than null. The query is released in the
                // finally block, so it must not be run again through this callable.
                cursor = DBUtil.query(database.db, this.query, false);

                try {
                    if (cursor.moveToFirst()) {
                        ret = cursor.getLong(0);
                    }
                    if (ret == null) {
                        ret = Long.valueOf(0);
                    }
                }
                finally {
                    cursor.close();
                    this.query.release();
                }
                return (Long)ret;
            case 1:
                cursor = DBUtil.query(database.db, this.query, false);

                Object filters;

                try {
                    int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source"),
                            visibleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visible");
                    // The list is presized to the row count, and each row becomes a filter that is
                    // visible when its integer column is nonzero.
                    filters = new ArrayList<>(cursor.getCount());
                    while(cursor.moveToNext()) {
                        String sourceRaw = cursor.getString(sourceIndex);
                        EventSource sourceVal = SourceParser.parse(sourceRaw);
                        Boolean visible = cursor.getInt(visibleIndex) != 0;
                        EventSourceFilter filter = new EventSourceFilter(sourceVal);
                        filter.visible = visible;
                        ((ArrayList)filters).add(filter);
                    }
                }
                finally {
                    cursor.close();
                }
                return filters;
            default:
                ret = null;
                cursor = DBUtil.query(database.db, this.query, false);

                try {
                    // No row, or a NULL value, leaves ret null, so callers must accept a null
                    // Integer.
                    if (cursor.moveToFirst()) {
                        boolean isNull = cursor.isNull(0);
                        if (!isNull) {
                            ret = cursor.getInt(0);
                        }
                    }
                }
                finally {
                    cursor.close();
                }
                return (Integer)ret;
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only types 1 and 2 release the query here; every other type goes to the superclass
        // finalizer.
        switch (queryType) {
            case 1:
            case 2:
                this.query.release();
                break;
            default:
                super.finalize();
                break;
        }
    }

}
