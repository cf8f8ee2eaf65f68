package app.persistence.actions;

import io.seldezo.companion.io.persistence.CompanionDatabase_Impl;

import converters.ActionDetailsConverter;

import app.actions.domain.PushStatus;
import app.actions.domain.RemoteAction;

public final class ActionDaoImpl implements ActionDao {
    public final CompanionDatabase_Impl database;
    public final RecordInsertAdapter insertAdapter;
    public final RecordUpdateAdapter updateAdapter;
    public ActionDetailsConverter detailsConverter;

    public ActionDaoImpl(CompanionDatabase_Impl __db) {
        CompanionDatabase_Impl database = __db;
        this.database = database;
        this.insertAdapter = new RecordInsertAdapter(this, database, 0);
        this.updateAdapter = new RecordUpdateAdapter(this, database, 0);
    }

    /**
     * Used for both state and syncState. The strings written here are what stringToState reads
     * back, so each pair must stay in step. An unknown constant throws IllegalArgumentException.
     */
    public static String stateToString(ActionDaoImpl actionDaoImpl, PushStatus pushStatus) {
        // getClass throws NullPointerException for a null DAO. The instance is otherwise unused.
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

    public static PushStatus stringToState(ActionDaoImpl actionDaoImpl, String str) {
        actionDaoImpl.getClass();
        // A null column value throws NullPointerException before the switch. Matching is exact and
        // case-sensitive, so "pending" is rejected.
        str.getClass();
        switch (str) {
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
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(str));
        }
    }

    /**
     * Same contract as stateToString: a RemoteAction added without a case here cannot be written.
     */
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

    /**
     * Must accept every string actionTypeToString writes, or reading that row throws
     * IllegalArgumentException.
     */
    public static RemoteAction stringToActionType(ActionDaoImpl actionDaoImpl, String str) {
        actionDaoImpl.getClass();
        str.getClass();
        switch (str) {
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
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(str));
        }
    }

    // Lazily fetched from the type converters registered on the database.
    public static ActionDetailsConverter getDetailsConverter(ActionDaoImpl actionDaoImpl) {
        // The lock on the DAO lets concurrent first callers share one cached instance. A null
        // lookup result is not cached and is looked up again on the next call.
        ActionDetailsConverter converter;
        synchronized (actionDaoImpl) {
            if (actionDaoImpl.detailsConverter == null) {
                Object obj = actionDaoImpl.database.getTypeConverter(ActionDetailsConverter.class);
                actionDaoImpl.detailsConverter = (ActionDetailsConverter) obj;
            }
            converter = actionDaoImpl.detailsConverter;
        }
        return converter;
    }
}
