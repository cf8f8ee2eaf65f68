/*
 * Runs one of three suspend bodies chosen by kind: kinds 0 and 1 rebuild a FlowStore's current
 * list through an ItemOrdering and submit it, and kind 2 counts the rows of an event-log paging
 * query and then loads a page. invoke makes a fresh instance with the same owner and argument
 * bound to the given continuation and runs it at once. owner and argument are stored as Object and
 * cast per kind, so the kind given to the constructor must match their real types.
 */
package app.flowstate;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import app.eventlog.EventLogEntry;
import app.eventlog.EventLogPagingSource;
import android.database.Cursor;
import io.seldezo.companion.io.persistence.CompanionDatabase_Impl;
import kotlin.Unit;
import androidx.paging.PagingSource.LoadParams;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.room.RoomSQLiteQuery;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.paging.util.RoomPagingUtilKt;

import java.util.List;

public final class RowCountQuery extends SuspendLambda implements Function1<Object, Object> {
    public final Object owner;
    public final Object argument;
    public final int kind;


    public RowCountQuery(final Object owner, final Object argument, final Continuation continuation, final int kind) {
        super(1, continuation);
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object invoke(final Object completion) {
        int kind = this.kind;
        final Continuation continuation = (Continuation) completion;
        // Kinds 0 and 1 run their body and return Unit whatever it yields; kind 2 returns
        // invokeSuspend's result, the page load result.
        switch (kind) {
            case 0: {
                final RowCountQuery query = new RowCountQuery((FlowStore) owner, (ItemOrdering) argument, continuation, 0);
                final Unit instance = Unit.INSTANCE;
                query.invokeSuspend(instance);
                return instance;
            }
            case 1: {
                final RowCountQuery query = new RowCountQuery((FlowStore) owner, (ItemOrdering) argument, continuation, 1);
                final Unit instance = Unit.INSTANCE;
                query.invokeSuspend(instance);
                return instance;
            }
            default:
                return new RowCountQuery((EventLogPagingSource) owner, (LoadParams) argument, continuation, 2).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        final Unit instance = Unit.INSTANCE;
        final Object argument = this.argument;
        final Object owner = this.owner;
        switch (this.kind) {
            case 0: {
                ResultKt.throwOnFailure($result);
                final FlowStore store = (FlowStore) owner;
                final Object previous = store.currentItems;
                // Builds from the store's current list, stores the result back as currentItems,
                // then submits it, so a later run applies the ordering to the already edited list.
                store.submitItems(store.currentItems = ((ItemOrdering) argument).buildItems((List) previous));
                return instance;
            }
            case 1: {
                ResultKt.throwOnFailure($result);
                final FlowStore store = (FlowStore) owner;
                final Object previous = store.currentItems;
                // Same steps as kind 0.
                store.submitItems(store.currentItems = ((ItemOrdering) argument).buildItems((List) previous));
                return instance;
            }
            default: {
                ResultKt.throwOnFailure($result);
                final EventLogPagingSource eventLogPagingSource = (EventLogPagingSource) owner;
                final RoomSQLiteQuery sourceQuery = eventLogPagingSource.query;
                Intrinsics.checkNotNullParameter(sourceQuery, "sourceQuery");
                final CompanionDatabase_Impl db = eventLogPagingSource.database;
                Intrinsics.checkNotNullParameter(db, "db");
                // Wraps the page query as a subquery so COUNT(*) counts exactly its rows, e.g.
                // SELECT * FROM t becomes SELECT COUNT(*) FROM ( SELECT * FROM t ).
                final String sql = "SELECT COUNT(*) FROM ( " + sourceQuery.getSql() + " )";
                final RoomSQLiteQuery countQuery = RoomSQLiteQuery.acquire(sql, sourceQuery.getArgCount());
                // Copies the bind slot count and bound values, so a parameterised query is counted
                // with the same arguments.
                countQuery.copyArgumentsFrom(sourceQuery);
                final Cursor cursor = db.query(countQuery);
                int count;
                try {
                    final boolean moveToFirst = cursor.moveToFirst();
                    // An empty cursor leaves the count at 0.
                    count = 0;
                    if (moveToFirst) {
                        count = cursor.getInt(0);
                    }
                }
                finally {
                    cursor.close();
                    countQuery.release();
                }
                // The count is both stored in lastInvalidatedVersion and passed on to
                // queryDatabase as the total item count.
                eventLogPagingSource.lastInvalidatedVersion.set(count);
                final Function1<Cursor, List<EventLogEntry>> convertRows = ((EventLogPagingSource) owner)::convertRows;
                // Loads the page for the given params with no cancellation signal, turning rows
                // into entries through convertRows.
                return RoomPagingUtilKt.queryDatabase((LoadParams) argument, eventLogPagingSource.query, db, count, null, convertRows);
            }
        }
    }
}
