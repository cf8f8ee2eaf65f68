package certificates;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.seldezo.companion.io.persistence.CompanionDatabase_Impl;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import model.CardStatus;
import model.CardType;
import model.CardUsage;
import model.StatusUnset;

/**
 * Room's implementation of CertificateStore over the ConfiguredCertificate table.
 */
public final class ConfiguredCertificateDaoImpl extends CertificateRepository {
    private static final String[] TABLES = new String[]{"ConfiguredCertificate"};

    public final EntityInsertionAdapter<ConfiguredCertificate> replaceAdapter;
    public final SharedSQLiteStatement deleteByStatusStatement;

    public ConfiguredCertificateDaoImpl(CompanionDatabase_Impl __db) {
        super(__db);
        // binds as the insert adapter does; a stored alias is replaced instead of kept
        this.replaceAdapter = new EntityInsertionAdapter<ConfiguredCertificate>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `ConfiguredCertificate` (`alias`,`data`,`privateKeyPassword`,`type`,`usage`,`principalName`,`serialNumber`,`notBefore`,`notAfter`,`status`,`errorMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ConfiguredCertificate entity) {
                insertAdapter.bind(statement, entity);
            }
        };
        this.deleteByStatusStatement = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM ConfiguredCertificate WHERE status = ?";
            }
        };
    }

    @Override
    public Object getByStatuses(CardStatus[] statuses, Continuation<? super List<ConfiguredCertificate>> $completion) {
        StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("SELECT * FROM ConfiguredCertificate WHERE status IN (");
        StringUtil.appendPlaceholders(sql, statuses.length);
        sql.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), statuses.length);
        for (int i = 0; i < statuses.length; i++) {
            query.bindLong(i + 1, statuses[i].code);
        }
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new QueryTask(this, query, 0), $completion);
    }

    @Override
    public Object getByStatus(CardStatus[] statuses, Continuation<? super List<ConfiguredCertificate>> $completion) {
        return getByStatuses(statuses, $completion);
    }

    @Override
    public LiveData<List<ConfiguredCertificate>> getConfiguredCertificates() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ConfiguredCertificate", 0);
        return database.getInvalidationTracker().createLiveData(TABLES, false, new QueryTask(this, query, 1));
    }

    @Override
    public Flow<Boolean> hasCertificatesWithStatus() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM ConfiguredCertificate WHERE status != ?)", 1);
        query.bindLong(1, StatusUnset.INSTANCE.code);
        return CoroutinesRoom.createFlow(database, false, TABLES, new QueryTask(this, query, 2));
    }

    @Override
    public Object insert(List<ConfiguredCertificate> certificates, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new InsertTask(this, certificates, 0), $completion);
    }

    @Override
    public Object update(List<ConfiguredCertificate> certificates, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new InsertTask(this, certificates, 1), $completion);
    }

    @Override
    public Object insertReplace(List<ConfiguredCertificate> certificates, Continuation<? super Unit> $completion) {
        return write(() -> replaceAdapter.insert(certificates), $completion);
    }

    @Override
    public Object deleteByStatus(CardStatus status, Continuation<? super Unit> $completion) {
        return write(() -> {
            SupportSQLiteStatement statement = deleteByStatusStatement.acquire();
            try {
                statement.bindLong(1, status.code);
                statement.executeUpdateDelete();
            } finally {
                deleteByStatusStatement.release(statement);
            }
        }, $completion);
    }

    // Runs one write in a transaction, on Room's transaction executor.
    private Object write(Runnable statement, Continuation<? super Unit> $completion) {
        Callable<Unit> callable = () -> {
            database.beginTransaction();
            try {
                statement.run();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        };
        return CoroutinesRoom.execute(database, true, callable, $completion);
    }

    // The strings written here are the ones QueryTask reads back.
    public static String typeToString(ConfiguredCertificateDaoImpl dao, CardType cardType) {
        switch (cardType) {
            case CA:
                return "CA";
            case OTHER:
                return "OTHER";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + cardType);
        }
    }

    public static String usageToString(ConfiguredCertificateDaoImpl dao, CardUsage cardUsage) {
        switch (cardUsage) {
            case NETWORK:
                return "NETWORK";
            case APPS_AND_VPN:
                return "APPS_AND_VPN";
            case OTHERS:
                return "OTHERS";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + cardUsage);
        }
    }
}
