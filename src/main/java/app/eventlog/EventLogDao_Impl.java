package app.eventlog;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.persistence.actions.RecordUpdateAdapter;

import io.seldezo.companion.io.persistence.CompanionDatabase_Impl;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room's implementation of EventLogDao over the EventLog and EventSourceFilter tables. Events of a
 * source whose filter is not visible are left out of the list and its count.
 */
public final class EventLogDao_Impl implements EventLogDao {
    // the events of the sources not hidden by a filter, newest first
    private static final String VISIBLE_EVENTS = "SELECT * FROM EventLog WHERE source NOT IN (SELECT source FROM EventSourceFilter WHERE visible = ?) ORDER BY creationDate DESC, id DESC";

    public final CompanionDatabase_Impl db;
    public final SourceParser converters;
    public final EventLogInsertAdapter insertAdapter;
    public final EventLogInsertAdapter filterInsertAdapter;
    public final RecordUpdateAdapter filterUpdateAdapter;

    public EventLogDao_Impl(CompanionDatabase_Impl __db) {
        this.db = __db;
        this.converters = SourceParser.INSTANCE;
        this.insertAdapter = new EventLogInsertAdapter(this, __db, 0);
        this.filterInsertAdapter = new EventLogInsertAdapter(this, __db, 1);
        this.filterUpdateAdapter = new RecordUpdateAdapter(this, __db, 2);
    }

    @Override
    public Object insert(EventLogEntry entry, Continuation<? super Unit> $completion) {
        return write(() -> insertAdapter.insert(entry), $completion);
    }

    @Override
    public Object insertEvents(List<EventLogEntry> events, Continuation<? super Unit> $completion) {
        return write(() -> insertAdapter.insert(events), $completion);
    }

    @Override
    public Object clearEvents(Continuation<? super Unit> $completion) {
        return write(() -> {
            SupportSQLiteStatement statement = db.compileStatement("DELETE FROM EventLog");
            statement.executeUpdateDelete();
        }, $completion);
    }

    @Override
    public Object count(Continuation<? super Long> $completion) {
        RoomSQLiteQuery query = visibleEvents("SELECT COUNT(*) FROM (" + VISIBLE_EVENTS + ")");
        return CoroutinesRoom.execute(db, false, DBUtil.createCancellationSignal(), new EventLogQueryCallable(this, query, 0), $completion);
    }

    @Override
    public PagingSource<Integer, EventLogEntry> queryEvents() {
        return new EventLogPages(new EventLogPagingSource(this, visibleEvents(VISIBLE_EVENTS), db, new String[]{"EventLog", "EventSourceFilter"}, 0));
    }

    @Override
    public Object insertFilters(List<EventSourceFilter> filters, Continuation<? super Unit> $completion) {
        return write(() -> filterInsertAdapter.insert(filters), $completion);
    }

    @Override
    public Object update(EventSourceFilter filter, Continuation<? super Unit> $completion) {
        return write(() -> filterUpdateAdapter.handle(filter), $completion);
    }

    @Override
    public LiveData<List<EventSourceFilter>> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM EventSourceFilter", 0);
        return db.getInvalidationTracker().createLiveData(new String[]{"EventSourceFilter"}, false, new EventLogQueryCallable(this, query, 1));
    }

    @Override
    public LiveData<Integer> getCount() {
        RoomSQLiteQuery query = visibleEvents("SELECT COUNT(*) FROM (" + VISIBLE_EVENTS + ")");
        return db.getInvalidationTracker().createLiveData(new String[]{"EventLog", "EventSourceFilter"}, false, new EventLogQueryCallable(this, query, 2));
    }

    // the query with its one argument: hidden is visible = 0
    private static RoomSQLiteQuery visibleEvents(String sql) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        query.bindLong(1, 0);
        return query;
    }

    // Runs one write in a transaction, on Room's transaction executor.
    private Object write(Runnable statement, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, () -> {
            db.beginTransaction();
            try {
                statement.run();
                db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                db.endTransaction();
            }
        }, $completion);
    }
}
