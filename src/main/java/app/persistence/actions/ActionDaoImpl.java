/*
 * Reads and writes the Action table through Room. Writes run as ActionWriteTask inside a
 * transaction. Single reads are bound RoomSQLiteQuery objects run through read, and getByType
 * returns LiveData that reruns whenever the Action table changes. The static enum helpers and the
 * shared details converter are also used by the insert and update adapters, so stored text stays
 * the same on every path. Retry scheduling compares state with sentState and treats retryDate and
 * retrySendDate as times.
 */
package app.persistence.actions;

import io.seldezo.companion.io.persistence.CompanionDatabase_Impl;

import converters.ActionDetailsConverter;

import app.actions.domain.PushStatus;
import app.actions.domain.RemoteAction;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import io.seldezo.companion.model.actions.domain.Action;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import util.CoroutineUtils;

public final class ActionDaoImpl implements ActionDao {
    public final CompanionDatabase_Impl database;
    public final RecordInsertAdapter insertAdapter;
    public final RecordUpdateAdapter updateAdapter;
    public ActionDetailsConverter detailsConverter;

    public ActionDaoImpl(CompanionDatabase_Impl __db) {
        CompanionDatabase_Impl database = __db;
        this.database = database;
        // Variant 0 selects the Action table in both adapters. They cast their owner back to
        // ActionDaoImpl when binding, so this DAO must be the one passed.
        this.insertAdapter = new RecordInsertAdapter(this, database, 0);
        this.updateAdapter = new RecordUpdateAdapter(this, database, 0);
    }

    // the actions still to be processed whose state the server knows; the three states bound
    // first by bindUnfinished
    private static final String UNFINISHED = "state IN (?, ?, ?) AND state = sentState";

    @Override
    public Object insert(Action action, Continuation<? super Unit> $completion) {
        // Variant 0 runs the insert adapter inside its own transaction. Because the insert uses OR
        // ABORT, a constraint conflict fails the call instead of replacing the row.
        return CoroutinesRoom.execute(database, true, new ActionWriteTask(this, action, 0), $completion);
    }

    @Override
    public Object update(Action action, Continuation<? super Unit> $completion) {
        // Variant 1 runs the update adapter, which matches the row by the action's uuid. If no row
        // has that uuid, nothing changes and no error is raised.
        return CoroutinesRoom.execute(database, true, new ActionWriteTask(this, action, 1), $completion);
    }

    @Override
    public Object getByUuid(String uuid, Continuation<? super Action> $completion) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Action WHERE uuid = ?", 1);
        query.bindString(1, uuid);
        return read(query, 2, $completion);
    }

    @Override
    public Object findNextPending(long now, Continuation<? super Action> $completion) {
        // Placeholders 1 to 3 are the unfinished states and 4 is now. The adapters store a null
        // retryDate as 0, so such actions qualify for any now of 0 or more. Example: now = 1000
        // and two unfinished rows, one with retryDate 0 and creationDate 20, one with retryDate
        // 500 and creationDate 10. The row with creationDate 10 comes first and is the only one
        // returned.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Action WHERE " + UNFINISHED + " AND retryDate <= ? ORDER BY creationDate LIMIT 1", 4);
        bindUnfinished(query);
        query.bindLong(4, now);
        return read(query, 4, $completion);
    }

    @Override
    public Object insertOrUpdate(Action action, Continuation<? super Action> $completion) {
        // saveAction runs as a single Room transaction, so its database work commits together or
        // rolls back if it throws.
        return RoomDatabaseKt.withTransaction(database, continuation -> CoroutineUtils.saveAction(this, action, continuation), $completion);
    }

    @Override
    public Object resolveActionsThatMightNeedStatusUpdate(long sendBefore, Continuation<? super List<Action>> $completion) {
        // The bound is strict, so an action whose retrySendDate equals sendBefore is left out.
        // Results come earliest send retry first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Action WHERE state != sentState AND retrySendDate < ? ORDER BY retrySendDate", 1);
        query.bindLong(1, sendBefore);
        return read(query, 3, $completion);
    }

    @Override
    public Object getNextScheduledRetryTime(long now, Continuation<? super Long> $completion) {
        // Takes the minimum over two sets: the retry dates after now of unfinished actions, and
        // the send retry dates of every action whose state differs from sentState. The second set
        // has no time bound, so the result can be at or before now. Example: now = 100, unfinished
        // retryDates 150 and 90, and one mismatched action with retrySendDate 120. The 90 is
        // dropped, and the minimum of 150 and 120 is 120. With both sets empty, SQL MIN gives
        // NULL.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MIN(date) FROM (SELECT retryDate AS date FROM Action WHERE " + UNFINISHED + " AND retryDate > ? UNION ALL SELECT retrySendDate FROM Action WHERE state != sentState)", 4);
        bindUnfinished(query);
        query.bindLong(4, now);
        return read(query, 5, $completion);
    }

    @Override
    public LiveData<List<Action>> getByType(RemoteAction type) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Action WHERE type = ? ORDER BY creationDate DESC", 1);
        query.bindString(1, actionTypeToString(this, type));
        // The LiveData reruns the query each time the Action table is invalidated. False means the
        // query itself runs outside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"Action"}, false, new ActionQueryTask(this, query, 0));
    }

    // Runs a query task of the kind on Room's query executor.
    private Object read(RoomSQLiteQuery query, int kind, Continuation $completion) {
        // The cancellation signal lets Room stop the query if the calling coroutine is cancelled.
        // False opens no transaction for the read.
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new ActionQueryTask(this, query, kind), $completion);
    }

    // PENDING, PUSH_SENT and DELIVERED as arguments 1 to 3
    private void bindUnfinished(RoomSQLiteQuery query) {
        query.bindString(1, stateToString(this, PushStatus.PENDING));
        query.bindString(2, stateToString(this, PushStatus.PUSH_SENT));
        query.bindString(3, stateToString(this, PushStatus.DELIVERED));
    }

    /**
     * The getClass call only throws NullPointerException for a null DAO. stringToState parses back
     * the strings written here, so a renamed or added status needs a case in both methods.
     */
    public static String stateToString(ActionDaoImpl actionDaoImpl, PushStatus pushStatus) {
        actionDaoImpl.getClass();
        switch (pushStatus) {
            case PENDING:
                return "PENDING";
            case PUSH_SENT:
                return "PUSH_SENT";
            case DELIVERED:
                return "DELIVERED";
            case EXECUTED:
                return "EXECUTED";
            case CANCELLED:
                return "CANCELLED";
            case ERROR:
                return "ERROR";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + pushStatus);
        }
    }

    public static PushStatus stringToState(ActionDaoImpl actionDaoImpl, String value) {
        actionDaoImpl.getClass();
        // A null value fails here with NullPointerException before the switch. An unknown string,
        // such as a lowercase state name, throws IllegalArgumentException.
        value.getClass();
        switch (value) {
            case "PENDING":
                return PushStatus.PENDING;
            case "PUSH_SENT":
                return PushStatus.PUSH_SENT;
            case "DELIVERED":
                return PushStatus.DELIVERED;
            case "EXECUTED":
                return PushStatus.EXECUTED;
            case "CANCELLED":
                return PushStatus.CANCELLED;
            case "ERROR":
                return PushStatus.ERROR;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(value));
        }
    }

    public static String actionTypeToString(ActionDaoImpl actionDaoImpl, RemoteAction remoteAction) {
        actionDaoImpl.getClass();
        switch (remoteAction) {
            case LOCATE_DEVICE:
                return "LOCATE_DEVICE";
            case OPEN_FILE:
                return "OPEN_FILE";
            case OPEN_SELDEZO_APP:
                return "OPEN_SELDEZO_APP";
            case REFRESH_MANAGED_CONFIGURATION:
                return "REFRESH_MANAGED_CONFIGURATION";
            case REGISTER_REMOTE_SUPPORT:
                return "REGISTER_REMOTE_SUPPORT";
            case SHUTDOWN:
                return "SHUTDOWN";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + remoteAction);
        }
    }

    public static RemoteAction stringToActionType(ActionDaoImpl actionDaoImpl, String value) {
        actionDaoImpl.getClass();
        value.getClass();
        switch (value) {
            case "REFRESH_MANAGED_CONFIGURATION":
                return RemoteAction.REFRESH_MANAGED_CONFIGURATION;
            case "LOCATE_DEVICE":
                return RemoteAction.LOCATE_DEVICE;
            case "OPEN_SELDEZO_APP":
                return RemoteAction.OPEN_SELDEZO_APP;
            case "OPEN_FILE":
                return RemoteAction.OPEN_FILE;
            case "SHUTDOWN":
                return RemoteAction.SHUTDOWN;
            case "REGISTER_REMOTE_SUPPORT":
                return RemoteAction.REGISTER_REMOTE_SUPPORT;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(value));
        }
    }

    // Lazily fetched from the type converters registered on the database.
    public static ActionDetailsConverter getDetailsConverter(ActionDaoImpl actionDaoImpl) {
        ActionDetailsConverter converter;
        // Locking the DAO means that when the insert and update adapters race on their first call,
        // the converter is looked up once and both get the same instance.
        synchronized (actionDaoImpl) {
            if (actionDaoImpl.detailsConverter == null) {
                actionDaoImpl.detailsConverter = actionDaoImpl.database.getTypeConverter(ActionDetailsConverter.class);
            }
            converter = actionDaoImpl.detailsConverter;
        }
        return converter;
    }
}
