/*
 * Runs one Room query against the dao's database and turns the cursor into results, with kind
 * choosing the variant. Kinds 0, 3 and any kind outside 0 to 5 return a list of Action rows. Kinds
 * 2 and 4 return the first row as an Action or null. Kinds 1 and 5 return the first column of the
 * first row as a Long or null. Every branch closes its cursor in a finally block. Kinds 2 to 5
 * also release the statement there, while for kinds 0, 1 and 6 the statement is released from
 * finalize, so those tasks keep it across calls.
 */
package app.persistence.actions;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.actions.domain.RemoteAction;

import androidx.room.util.CursorUtil;

import io.seldezo.companion.io.persistence.CompanionDatabase_Impl;
import io.seldezo.companion.model.actions.domain.Action;
import io.seldezo.companion.model.actions.domain.ActionDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

/**
 * Runs an action query and maps the data to java objects.
 */
public final class ActionQueryTask implements Callable {

    /**
     * Owning dao. Its database is queried, and its converters turn the type, state and details
     * columns into domain values.
     */
    public final ActionDaoImpl dao;
    /**
     * Room query with its arguments already bound. Depending on kind, it is released either at the
     * end of call or in finalize.
     */
    public final RoomSQLiteQuery statement;
    /**
     * Branch selector for both call and finalize; the two switches must agree on which kinds
     * release the statement.
     */
    public final int kind;

    /**
     * Constructor.
     *
     * @param dao  the containing dao
     * @param statement  the statement to be queried
     * @param kind  which query variant to run
     */
    public ActionQueryTask(final ActionDaoImpl dao, final RoomSQLiteQuery statement, int kind) {
        // These fields are the task's only state, so each call runs the query again from scratch.
        this.kind = kind;
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Returns Object because the result type depends on kind: a List of Action, a single Action or
     * null, or a Long or null.
     */
    @Override
    public Object call() {
        // Any kind not matched by cases 0 to 5 falls through to the default list branch, so an
        // unknown kind still returns a list rather than failing.
        switch (kind) {
            // Full-row list read that leaves the statement held; finalize releases it for this
            // kind.
            case 0: {
                ActionDaoImpl dao = this.dao;
                // The false argument turns off Room's cursor copying, so rows are read straight
                // from the database cursor, which is why it must be closed in finally.
                Cursor cursor = DBUtil.query(this.dao.database,
                        this.statement,
                        false);
                try {
                    // Columns are looked up by name once, before the loop. A missing column throws
                    // before any row is read, and the indices then stay valid for every row.
                    int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int deviceUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceUuid");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int creationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creationDate");
                    int receivedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receivedDate");
                    int detailsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "details");
                    int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    int commentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment");
                    int errorCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "errorCode");
                    int errorMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "errorMessage");
                    int workCompletedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workCompletedDate");
                    int completedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "completedDate");
                    int sentStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sentState");
                    int sentDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sentDate");
                    int retryCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "retryCount");
                    int retryDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "retryDate");
                    int retrySendCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "retrySendCount");
                    int retrySendDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "retrySendDate");
                    // Presized from the cursor's row count; an empty result yields an empty list,
                    // not null.
                    ArrayList rows = new ArrayList(cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row,
                    // including the first, exactly once.
                    while (cursor.moveToNext()) {
                        String uuid = cursor.getString(uuidIndex);
                        String deviceUuid = cursor.getString(deviceUuidIndex);
                        // The type column text goes through the dao's converter to a RemoteAction,
                        // which is passed to the constructor without a null check.
                        RemoteAction actionType = ActionDaoImpl.stringToActionType(dao, cursor.getString(typeIndex));
                        long creationDate = cursor.getLong(creationDateIndex);
                        long receivedDate = cursor.getLong(receivedDateIndex);
                        String details = cursor.getString(detailsIndex);
                        // Details are stored as text and parsed by the dao's details converter;
                        // the Action constructor needs a non-null result.
                        ActionDetails detailsNonNull = ActionDaoImpl.getDetailsConverter(dao).fromString(details);
                        // A row whose details parse to null aborts the whole read. Rows already
                        // collected are dropped, and finally still closes the cursor.
                        if (detailsNonNull == null) {
                            throw new IllegalStateException("Expected NON-NULL 'io.seldezo.companion.model.actions.domain.ActionDetails', but it was NULL.");
                        }
                        // Only the six identity and timing values go through the constructor; the
                        // remaining columns are set on the new object afterwards.
                        Action action = new Action(uuid, deviceUuid, actionType, creationDate, receivedDate, detailsNonNull);
                        // The state and sent state columns are read without an isNull check, so a
                        // NULL there reaches stringToState as null.
                        action.setState(ActionDaoImpl.stringToState(dao, cursor.getString(stateIndex)));
                        // Nullable columns are checked with isNull first, so a SQL NULL becomes
                        // Java null instead of a default number; errorCode and the dates are boxed
                        // for that reason.
                        action.comment = cursor.isNull(commentIndex) ? null : cursor.getString(commentIndex);
                        action.errorCode = cursor.isNull(errorCodeIndex) ? null : Integer.valueOf(cursor.getInt(errorCodeIndex));
                        action.errorMessage = cursor.isNull(errorMessageIndex) ? null : cursor.getString(errorMessageIndex);
                        action.workCompletedDate = cursor.isNull(workCompletedDateIndex) ? null : Long.valueOf(cursor.getLong(workCompletedDateIndex));
                        action.completedDate = cursor.isNull(completedDateIndex) ? null : Long.valueOf(cursor.getLong(completedDateIndex));
                        action.setSentState(ActionDaoImpl.stringToState(dao, cursor.getString(sentStateIndex)));
                        action.sentDate = cursor.isNull(sentDateIndex) ? null : Long.valueOf(cursor.getLong(sentDateIndex));
                        // The four retry columns are read with no isNull check and are stored as
                        // plain int and long values.
                        action.retryCount = cursor.getInt(retryCountIndex);
                        action.retryDate = cursor.getLong(retryDateIndex);
                        action.retrySendCount = cursor.getInt(retrySendCountIndex);
                        action.retrySendDate = cursor.getLong(retrySendDateIndex);
                        rows.add(action);
                    }
                    // Returned while the finally block still runs, so the cursor is closed before
                    // the caller gets the list.
                    return rows;
                } finally {
                    cursor.close();
                }
            }
            // Scalar read of a Long that leaves the statement for finalize to release.
            case 1: {
                Cursor cursor = DBUtil.query(this.dao.database,
                        this.statement,
                        false);
                try {
                    Long value;
                    // moveToFirst is false on an empty result, so both "no row" and "NULL first
                    // column" give null. For rows holding 42 and then 7, the result is 42 and the
                    // later row is ignored.
                    if (!cursor.moveToFirst() || cursor.isNull(0)) {
                        value = null;
                    } else {
                        value = cursor.getLong(0);
                    }
                    return value;
                } finally {
                    // Unlike kind 5, this branch closes only the cursor and keeps the statement
                    // held.
                    cursor.close();
                }
            }
            // Single-row read. The first row becomes an Action, any further rows are ignored, and
            // an empty result gives null.
            case 2: {
                final Cursor cursor = DBUtil.query(this.dao.database,
                        this.statement,
                        false);

                try {
                    // All columns are looked up before moveToFirst, so a missing column throws
                    // even when the result has no rows.
                    final int indexOfUuidValue = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    final int indexOfDeviceUuidValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "deviceUuid");
                    final int indexOfTypeValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    final int indexOfCreationDateValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "creationDate");
                    final int indexOfReceivedDateValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "receivedDate");
                    final int indexOfDetailsValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "details");
                    final int indexOfStateValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    final int indexOfCommentValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "comment");
                    final int indexOfErrorCodeValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "errorCode");
                    final int indexOfErrorMessageValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "errorMessage");
                    final int indexOfWorkCompletedDateValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "workCompletedDate");
                    final int indexOfCompletedDateValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "completedDate");
                    final int indexOfSentStateValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "sentState");
                    final int indexOfSentDateValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "sentDate");
                    final int indexOfRetryCountValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "retryCount");
                    final int indexOfRetryDateValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "retryDate");
                    final int indexOfRetrySendCountValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "retrySendCount");
                    final int indexOfRetrySendDateValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "retrySendDate");

                    final Action result;
                    if (cursor.moveToFirst()) {
                        final String uuidValue = cursor.getString(indexOfUuidValue);

                        final String deviceUuidValue = cursor.getString(indexOfDeviceUuidValue);
                        final String typeValue = cursor.getString(indexOfTypeValue);
                        // Converted the same way as in the list branches, before the details check
                        // below.
                        final RemoteAction type = ActionDaoImpl.stringToActionType(dao, typeValue);

                        final long creationDateValue = cursor.getLong(indexOfCreationDateValue);
                        final long receivedDateValue = cursor.getLong(indexOfReceivedDateValue);
                        final String detailsValueString = cursor.getString(indexOfDetailsValue);
                        final ActionDetails details =
                                ActionDaoImpl.getDetailsConverter(dao).fromString(detailsValueString);

                        // As in the list branches, details that parse to null throw instead of
                        // producing a partial Action.
                        if (details == null) {
                            throw new IllegalStateException("Expected NON-NULL 'io.seldezo.companion.model.actions.domain.ActionDetails', but it was NULL.");
                        }
                        result = new Action(
                                uuidValue, deviceUuidValue, type,
                                creationDateValue, receivedDateValue, details
                        );

                        // State and sent state both go through stringToState, so the two columns
                        // share one text format.
                        final String stateValue = cursor.getString(indexOfStateValue);
                        result.setState(ActionDaoImpl.stringToState(dao, stateValue));

                        result.comment = cursor.isNull(indexOfCommentValue)
                                ? null : cursor.getString(indexOfCommentValue);

                        // Auto-boxing gives an Integer here, so a NULL column stays null rather
                        // than becoming 0.
                        result.errorCode = cursor.isNull(indexOfErrorCodeValue)
                                ? null : cursor.getInt(indexOfErrorCodeValue);

                        result.errorMessage = cursor.isNull(indexOfErrorMessageValue)
                                ? null : cursor.getString(indexOfErrorMessageValue);

                        result.workCompletedDate = cursor.isNull(indexOfWorkCompletedDateValue)
                                ? null : cursor.getLong(indexOfWorkCompletedDateValue);

                        result.completedDate = cursor.isNull(indexOfCompletedDateValue)
                                ? null : cursor.getLong(indexOfCompletedDateValue);

                        final String sentStateValue = cursor.getString(indexOfSentStateValue);
                        result.setSentState(ActionDaoImpl.stringToState(dao, sentStateValue));

                        result.sentDate = cursor.isNull(indexOfSentDateValue)
                                ? null : cursor.getLong(indexOfSentDateValue);

                        // Retry counters and dates have no null handling and are copied straight
                        // into primitive fields.
                        result.retryCount = cursor.getInt(indexOfRetryCountValue);

                        result.retryDate = cursor.getLong(indexOfRetryDateValue);

                        result.retrySendCount = cursor.getInt(indexOfRetrySendCountValue);

                        result.retrySendDate = cursor.getLong(indexOfRetrySendDateValue);
                    } else {
                        // An empty cursor leaves result null, so callers get null rather than an
                        // exception.
                        result = null;
                    }
                    return result;
                } finally {
                    // The cursor is closed first, then the statement is released; both happen
                    // whether the read returns or throws.
                    cursor.close();
                    // This is the only release for kind 2, because finalize has no case for it.
                    this.statement.release();
                }
            }
            // List read like kind 0, except that this branch releases the statement in its finally
            // block.
            case 3: {
                ActionDaoImpl dao = this.dao;
                Cursor cursor = DBUtil.query(this.dao.database,
                        this.statement,
                        false);
                try {
                    int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int deviceUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceUuid");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int creationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creationDate");
                    int receivedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receivedDate");
                    int detailsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "details");
                    int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    int commentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment");
                    int errorCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "errorCode");
                    int errorMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "errorMessage");
                    int workCompletedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workCompletedDate");
                    int completedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "completedDate");
                    int sentStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sentState");
                    int sentDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sentDate");
                    int retryCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "retryCount");
                    int retryDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "retryDate");
                    int retrySendCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "retrySendCount");
                    int retrySendDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "retrySendDate");
                    // One list slot per row reported by the cursor; a result of three rows
                    // allocates exactly three.
                    ArrayList rows = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String uuid = cursor.getString(uuidIndex);
                        String deviceUuid = cursor.getString(deviceUuidIndex);
                        RemoteAction actionType = ActionDaoImpl.stringToActionType(dao, cursor.getString(typeIndex));
                        long creationDate = cursor.getLong(creationDateIndex);
                        long receivedDate = cursor.getLong(receivedDateIndex);
                        String details = cursor.getString(detailsIndex);
                        ActionDetails detailsNonNull = ActionDaoImpl.getDetailsConverter(dao).fromString(details);
                        // Same rule as every Action branch: null details end the whole query with
                        // an exception.
                        if (detailsNonNull == null) {
                            throw new IllegalStateException("Expected NON-NULL 'io.seldezo.companion.model.actions.domain.ActionDetails', but it was NULL.");
                        }
                        Action action = new Action(uuid, deviceUuid, actionType, creationDate, receivedDate, detailsNonNull);
                        action.setState(ActionDaoImpl.stringToState(dao, cursor.getString(stateIndex)));
                        action.comment = cursor.isNull(commentIndex) ? null : cursor.getString(commentIndex);
                        action.errorCode = cursor.isNull(errorCodeIndex) ? null : Integer.valueOf(cursor.getInt(errorCodeIndex));
                        action.errorMessage = cursor.isNull(errorMessageIndex) ? null : cursor.getString(errorMessageIndex);
                        action.workCompletedDate = cursor.isNull(workCompletedDateIndex) ? null : Long.valueOf(cursor.getLong(workCompletedDateIndex));
                        action.completedDate = cursor.isNull(completedDateIndex) ? null : Long.valueOf(cursor.getLong(completedDateIndex));
                        action.setSentState(ActionDaoImpl.stringToState(dao, cursor.getString(sentStateIndex)));
                        action.sentDate = cursor.isNull(sentDateIndex) ? null : Long.valueOf(cursor.getLong(sentDateIndex));
                        action.retryCount = cursor.getInt(retryCountIndex);
                        action.retryDate = cursor.getLong(retryDateIndex);
                        action.retrySendCount = cursor.getInt(retrySendCountIndex);
                        action.retrySendDate = cursor.getLong(retrySendDateIndex);
                        rows.add(action);
                    }
                    return rows;
                } finally {
                    cursor.close();
                    // finalize has no case for kind 3, so this is the only place its statement is
                    // released.
                    this.statement.release();
                }
            }
            // Delegates to readFirstAction, which builds a single Action or null and releases the
            // statement itself.
            case 4: {
                return readFirstAction();
            }
            // Scalar Long read like kind 1, except that the statement is released once the value
            // is taken.
            case 5: {
                final Cursor cursor = DBUtil.query(this.dao.database, this.statement, false);

                try {
                    final Long valueOrNull;
                    // Both tests must pass: a first row must exist and its first column must not
                    // be NULL. An empty result or a NULL gives null, while a row holding 5 gives
                    // 5.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        valueOrNull = cursor.getLong(0);
                    } else {
                        valueOrNull = null;
                    }
                    return valueOrNull;
                } finally {
                    cursor.close();
                    // Released after the cursor closes; finalize only runs the superclass
                    // finalizer for kind 5.
                    this.statement.release();
                }
            }
            // Catches kind 6 and every other unmatched value. The statement is not released here,
            // and finalize releases it only for kind 6.
            default: {
                ActionDaoImpl dao = this.dao;
                Cursor cursor = DBUtil.query(this.dao.database,
                        this.statement,
                        false);
                try {
                    final int indexOfUuidValue = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    final int indexOfDeviceUuidValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "deviceUuid");
                    final int indexOfTypeValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    final int indexOfCreationDateValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "creationDate");
                    final int indexOfReceivedDateValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "receivedDate");
                    final int indexOfDetailsValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "details");
                    final int indexOfStateValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    final int indexOfCommentValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "comment");
                    final int indexOfErrorCodeValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "errorCode");
                    final int indexOfErrorMessageValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "errorMessage");
                    final int indexOfWorkCompletedDateValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "workCompletedDate");
                    final int indexOfCompletedDateValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "completedDate");
                    final int indexOfSentStateValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "sentState");
                    final int indexOfSentDateValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "sentDate");
                    final int indexOfRetryCountValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "retryCount");
                    final int indexOfRetryDateValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "retryDate");
                    final int indexOfRetrySendCountValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "retrySendCount");
                    final int indexOfRetrySendDateValue =
                            CursorUtil.getColumnIndexOrThrow(cursor, "retrySendDate");

                    // A typed list of Action, otherwise the same shape as the results of kinds 0
                    // and 3.
                    final List<Action> result = new ArrayList<>(cursor.getCount());
                    // Each iteration builds a fresh Action, so list elements never share an
                    // instance.
                    while (cursor.moveToNext()) {
                        final String uuidValue = cursor.getString(indexOfUuidValue);

                        final String deviceUuidValue = cursor.getString(indexOfDeviceUuidValue);
                        final String typeValue = cursor.getString(indexOfTypeValue);
                        final RemoteAction type = ActionDaoImpl.stringToActionType(dao, typeValue);

                        final long creationDateValue = cursor.getLong(indexOfCreationDateValue);
                        final long receivedDateValue = cursor.getLong(indexOfReceivedDateValue);
                        final String detailsValueString = cursor.getString(indexOfDetailsValue);
                        final ActionDetails details =
                                ActionDaoImpl.getDetailsConverter(dao).fromString(
                                        detailsValueString);

                        // Throwing here means no list is returned; the cursor is still closed by
                        // finally.
                        if (details == null) {
                            throw new IllegalStateException("Expected NON-NULL 'io.seldezo.companion.model.actions.domain.ActionDetails', but it was NULL.");
                        }
                        final Action entity = new Action(
                                uuidValue, deviceUuidValue, type,
                                creationDateValue, receivedDateValue, details
                        );

                        // State text is mapped before the nullable fields are filled, in the same
                        // order as the other branches.
                        final String stateValue = cursor.getString(indexOfStateValue);
                        entity.setState(ActionDaoImpl.stringToState(dao, stateValue));

                        entity.comment = cursor.isNull(indexOfCommentValue)
                                ? null : cursor.getString(indexOfCommentValue);

                        entity.errorCode = cursor.isNull(indexOfErrorCodeValue)
                                ? null : cursor.getInt(indexOfErrorCodeValue);

                        entity.errorMessage = cursor.isNull(indexOfErrorMessageValue)
                                ? null : cursor.getString(indexOfErrorMessageValue);

                        entity.workCompletedDate = cursor.isNull(indexOfWorkCompletedDateValue)
                                ? null : cursor.getLong(indexOfWorkCompletedDateValue);

                        entity.completedDate = cursor.isNull(indexOfCompletedDateValue)
                                ? null : cursor.getLong(indexOfCompletedDateValue);

                        final String sentStateValue = cursor.getString(indexOfSentStateValue);
                        entity.setSentState(ActionDaoImpl.stringToState(dao, sentStateValue));

                        entity.sentDate = cursor.isNull(indexOfSentDateValue)
                                ? null : cursor.getLong(indexOfSentDateValue);

                        // Retry values are copied as stored, with no null handling.
                        entity.retryCount = cursor.getInt(indexOfRetryCountValue);

                        entity.retryDate = cursor.getLong(indexOfRetryDateValue);

                        entity.retrySendCount = cursor.getInt(indexOfRetrySendCountValue);

                        entity.retrySendDate = cursor.getLong(indexOfRetrySendDateValue);
                        result.add(entity);
                    }
                    // An empty result returns an empty list, never null.
                    return result;
                } finally {
                    // Only the cursor is closed; for kind 6 the statement lives until finalize.
                    cursor.close();
                }
            }
        }
    }

    /**
     * Single-Action read used by kind 4. It uses the same column set and rules as kind 2, returns
     * the first row as an Action or null when there is no row, and releases the statement
     * afterwards.
     */
    private Object readFirstAction() {
        final ActionDaoImpl dao = this.dao;
        final CompanionDatabase_Impl __db = dao.database;
        final RoomSQLiteQuery _statement = this.statement;
        // The query runs without cursor copying; the cursor and the statement are both released in
        // the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Looked up before moveToFirst, so a missing column throws even for an empty result.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfDeviceUuid =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUuid");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCreationDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
            final int _cursorIndexOfReceivedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "receivedDate");
            final int _cursorIndexOfDetails =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "details");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            final int _cursorIndexOfErrorCode =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final int _cursorIndexOfErrorMessage =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            final int _cursorIndexOfWorkCompletedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "workCompletedDate");
            final int _cursorIndexOfCompletedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "completedDate");
            final int _cursorIndexOfSentState = CursorUtil.getColumnIndexOrThrow(_cursor, "sentState");
            final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sentDate");
            final int _cursorIndexOfRetryCount =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
            final int _cursorIndexOfRetryDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "retryDate");
            final int _cursorIndexOfRetrySendCount =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "retrySendCount");
            final int _cursorIndexOfRetrySendDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "retrySendDate");
            final Action _result;
            // Only the first row is read; moveToFirst returns false on an empty cursor, which
            // leads to a null result.
            if (_cursor.moveToFirst()) {
                final String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                final String _tmpDeviceUuid;
                _tmpDeviceUuid = _cursor.getString(_cursorIndexOfDeviceUuid);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                // The type text goes through the dao's converter before the Action is constructed.
                final RemoteAction _tmpActionType = ActionDaoImpl.stringToActionType(dao, _tmpType);
                final long _tmpCreationDate;
                _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
                final long _tmpReceivedDate;
                _tmpReceivedDate = _cursor.getLong(_cursorIndexOfReceivedDate);
                final String _tmpDetails;
                _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
                final ActionDetails _tmpActionDetails = ActionDaoImpl.getDetailsConverter(dao).fromString(_tmpDetails);
                // Null details throw rather than producing an Action without them.
                if (_tmpActionDetails == null) {
                    throw new IllegalStateException("Expected NON-NULL 'io.seldezo.companion.model.actions.domain.ActionDetails', but it was NULL.");
                }
                _result = new Action(_tmpUuid, _tmpDeviceUuid, _tmpActionType, _tmpCreationDate, _tmpReceivedDate, _tmpActionDetails);
                final String _tmpState;
                _tmpState = _cursor.getString(_cursorIndexOfState);
                // The state string is converted through the dao before it is set on the Action.
                _result.setState(ActionDaoImpl.stringToState(dao, _tmpState));
                final String _tmpComment;
                // Each nullable column is tested with isNull, so a SQL NULL stays null rather than
                // becoming a default value.
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _tmpComment = null;
                } else {
                    _tmpComment = _cursor.getString(_cursorIndexOfComment);
                }
                _result.comment = _tmpComment;
                final Integer _tmpErrorCode;
                if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                    _tmpErrorCode = null;
                } else {
                    // Boxed into an Integer so the field can hold null for a NULL column.
                    _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                }
                _result.errorCode = _tmpErrorCode;
                final String _tmpErrorMessage;
                if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                    _tmpErrorMessage = null;
                } else {
                    _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
                }
                _result.errorMessage = _tmpErrorMessage;
                final Long _tmpWorkCompletedDate;
                if (_cursor.isNull(_cursorIndexOfWorkCompletedDate)) {
                    _tmpWorkCompletedDate = null;
                } else {
                    _tmpWorkCompletedDate = _cursor.getLong(_cursorIndexOfWorkCompletedDate);
                }
                _result.workCompletedDate = _tmpWorkCompletedDate;
                final Long _tmpCompletedDate;
                if (_cursor.isNull(_cursorIndexOfCompletedDate)) {
                    _tmpCompletedDate = null;
                } else {
                    _tmpCompletedDate = _cursor.getLong(_cursorIndexOfCompletedDate);
                }
                _result.completedDate = _tmpCompletedDate;
                final String _tmpSentState;
                _tmpSentState = _cursor.getString(_cursorIndexOfSentState);
                // Sent state uses the same converter as state.
                _result.setSentState(ActionDaoImpl.stringToState(dao, _tmpSentState));
                final Long _tmpSentDate;
                if (_cursor.isNull(_cursorIndexOfSentDate)) {
                    _tmpSentDate = null;
                } else {
                    _tmpSentDate = _cursor.getLong(_cursorIndexOfSentDate);
                }
                _result.sentDate = _tmpSentDate;
                // Retry counters and dates are copied into primitive values with no null check.
                final int _tmpRetryCount;
                _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                _result.retryCount = _tmpRetryCount;
                final long _tmpRetryDate;
                _tmpRetryDate = _cursor.getLong(_cursorIndexOfRetryDate);
                _result.retryDate = _tmpRetryDate;
                final int _tmpRetrySendCount;
                _tmpRetrySendCount = _cursor.getInt(_cursorIndexOfRetrySendCount);
                _result.retrySendCount = _tmpRetrySendCount;
                final long _tmpRetrySendDate;
                _tmpRetrySendDate = _cursor.getLong(_cursorIndexOfRetrySendDate);
                _result.retrySendDate = _tmpRetrySendDate;
            } else {
                // With no row, the method returns null rather than throwing.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Released after the cursor closes, on both normal return and exception.
            _statement.release();
        }
    }

    /**
     * Releases the statement for the kinds whose call leaves it held: 0, 1 and 6.
     */
    @Override
    public void finalize() throws Throwable {
        // Runs when the garbage collector finalizes the task, so the release happens at an
        // unpredictable time after the last call.
        switch (kind) {
            case 0:
                statement.release();
                break;
            case 1:
                statement.release();
                break;
            // Kind 6 is the only default-branch kind named here; it matches the list read that
            // keeps the statement.
            case 6:
                statement.release();
                break;
            // Kinds 2 to 5 already released the statement inside call, so only the superclass
            // finalizer runs for them.
            default:
                super.finalize();
        }
    }
}
