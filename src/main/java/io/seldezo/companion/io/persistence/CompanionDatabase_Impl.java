package io.seldezo.companion.io.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.eventlog.EventLogDao_Impl;
import app.persistence.actions.ActionDao;
import app.persistence.actions.ActionDaoImpl;
import app.eventlog.EventLogDao;

import certificates.CertificateRepository;
import certificates.CertificateStore;
import certificates.ConfiguredCertificateDaoImpl;

import converters.ActionDetailsConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The database Room builds for CompanionDatabase: schema 16 with the Action, ConfiguredCertificate,
 * EventLog and EventSourceFilter tables, as SchemaMigration leaves them.
 */
public final class CompanionDatabase_Impl extends CompanionDatabase {
    private volatile ActionDao _actionDao;
    private volatile CertificateRepository _certificateStore;
    private volatile EventLogDao _eventLogDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(16) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `Action` (`uuid` TEXT NOT NULL, `deviceUuid` TEXT NOT NULL, `type` TEXT NOT NULL, `creationDate` INTEGER NOT NULL, `receivedDate` INTEGER NOT NULL, `details` TEXT NOT NULL, `state` TEXT NOT NULL, `comment` TEXT, `errorCode` INTEGER, `errorMessage` TEXT, `workCompletedDate` INTEGER, `completedDate` INTEGER, `sentState` TEXT NOT NULL DEFAULT 'PUSH_SENT', `sentDate` INTEGER, `retryCount` INTEGER NOT NULL, `retryDate` INTEGER NOT NULL, `retrySendCount` INTEGER NOT NULL DEFAULT 0, `retrySendDate` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`uuid`))");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `ix_action_uuid` ON `Action` (`uuid`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `ix_action_state` ON `Action` (`state`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `ix_action_type` ON `Action` (`type`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ConfiguredCertificate` (`alias` TEXT NOT NULL, `data` TEXT NOT NULL, `privateKeyPassword` TEXT, `type` TEXT NOT NULL, `usage` TEXT NOT NULL, `principalName` TEXT, `serialNumber` TEXT, `notBefore` INTEGER, `notAfter` INTEGER, `status` INTEGER NOT NULL DEFAULT -1, `errorMessage` TEXT, PRIMARY KEY(`alias`))");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `ix_certificate_alias` ON `ConfiguredCertificate` (`alias`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `ix_certificate_status` ON `ConfiguredCertificate` (`status`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `EventLog` (`creationDate` INTEGER NOT NULL, `source` TEXT NOT NULL, `event` TEXT NOT NULL, `arguments` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `ix_event_source` ON `EventLog` (`source`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `ix_event_date` ON `EventLog` (`creationDate` DESC)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `EventSourceFilter` (`source` TEXT NOT NULL, `visible` INTEGER NOT NULL, PRIMARY KEY(`source`))");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `ix_source` ON `EventSourceFilter` (`source`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `Action`");
                db.execSQL("DROP TABLE IF EXISTS `ConfiguredCertificate`");
                db.execSQL("DROP TABLE IF EXISTS `EventLog`");
                db.execSQL("DROP TABLE IF EXISTS `EventSourceFilter`");
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                RoomOpenHelper.ValidationResult result = validate(db, new TableInfo("Action", columns(
                        "uuid", "TEXT", true, 1, null,
                        "deviceUuid", "TEXT", true, 0, null,
                        "type", "TEXT", true, 0, null,
                        "creationDate", "INTEGER", true, 0, null,
                        "receivedDate", "INTEGER", true, 0, null,
                        "details", "TEXT", true, 0, null,
                        "state", "TEXT", true, 0, null,
                        "comment", "TEXT", false, 0, null,
                        "errorCode", "INTEGER", false, 0, null,
                        "errorMessage", "TEXT", false, 0, null,
                        "workCompletedDate", "INTEGER", false, 0, null,
                        "completedDate", "INTEGER", false, 0, null,
                        "sentState", "TEXT", true, 0, "'PUSH_SENT'",
                        "sentDate", "INTEGER", false, 0, null,
                        "retryCount", "INTEGER", true, 0, null,
                        "retryDate", "INTEGER", true, 0, null,
                        "retrySendCount", "INTEGER", true, 0, "0",
                        "retrySendDate", "INTEGER", true, 0, "0"),
                        new HashSet<TableInfo.ForeignKey>(0), indices(
                        index("ix_action_uuid", true, "uuid", "ASC"),
                        index("ix_action_state", false, "state", "ASC"),
                        index("ix_action_type", false, "type", "ASC"))));
                if (result.isValid) {
                    result = validate(db, new TableInfo("ConfiguredCertificate", columns(
                            "alias", "TEXT", true, 1, null,
                            "data", "TEXT", true, 0, null,
                            "privateKeyPassword", "TEXT", false, 0, null,
                            "type", "TEXT", true, 0, null,
                            "usage", "TEXT", true, 0, null,
                            "principalName", "TEXT", false, 0, null,
                            "serialNumber", "TEXT", false, 0, null,
                            "notBefore", "INTEGER", false, 0, null,
                            "notAfter", "INTEGER", false, 0, null,
                            "status", "INTEGER", true, 0, "-1",
                            "errorMessage", "TEXT", false, 0, null),
                            new HashSet<TableInfo.ForeignKey>(0), indices(
                            index("ix_certificate_alias", true, "alias", "ASC"),
                            index("ix_certificate_status", false, "status", "ASC"))));
                }
                if (result.isValid) {
                    result = validate(db, new TableInfo("EventLog", columns(
                            "creationDate", "INTEGER", true, 0, null,
                            "source", "TEXT", true, 0, null,
                            "event", "TEXT", true, 0, null,
                            "arguments", "TEXT", true, 0, null,
                            "id", "INTEGER", true, 1, null),
                            new HashSet<TableInfo.ForeignKey>(0), indices(
                            index("ix_event_source", false, "source", "ASC"),
                            index("ix_event_date", false, "creationDate", "DESC"))));
                }
                if (result.isValid) {
                    result = validate(db, new TableInfo("EventSourceFilter", columns(
                            "source", "TEXT", true, 1, null,
                            "visible", "INTEGER", true, 0, null),
                            new HashSet<TableInfo.ForeignKey>(0), indices(
                            index("ix_source", true, "source", "ASC"))));
                }
                return result;
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    // Identifies schema 16; a database created with another schema at this version is refused.
    private static final String IDENTITY_HASH = "6f3c1d8e2b5a4f7090c1e2d3b4a59687";

    private static RoomOpenHelper.ValidationResult validate(SupportSQLiteDatabase db, TableInfo expected) {
        final TableInfo existing = TableInfo.read(db, expected.name);
        if (!expected.equals(existing)) {
            return new RoomOpenHelper.ValidationResult(false, expected.name + "(" + expected.name + ").\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    // name, type, not null, primary key position and default value of each column, in order
    private static Map<String, TableInfo.Column> columns(Object... specs) {
        final HashMap<String, TableInfo.Column> columns = new HashMap<>(specs.length / 5);
        for (int i = 0; i < specs.length; i += 5) {
            columns.put((String) specs[i], new TableInfo.Column((String) specs[i], (String) specs[i + 1], (Boolean) specs[i + 2], (Integer) specs[i + 3], (String) specs[i + 4], TableInfo.CREATED_FROM_ENTITY));
        }
        return columns;
    }

    private static Set<TableInfo.Index> indices(TableInfo.Index... indices) {
        return new HashSet<>(Arrays.asList(indices));
    }

    private static TableInfo.Index index(String name, boolean unique, String column, String order) {
        return new TableInfo.Index(name, unique, Arrays.asList(column), Arrays.asList(order));
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Action", "ConfiguredCertificate", "EventLog", "EventSourceFilter");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Action`");
            _db.execSQL("DELETE FROM `ConfiguredCertificate`");
            _db.execSQL("DELETE FROM `EventLog`");
            _db.execSQL("DELETE FROM `EventSourceFilter`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ActionDao.class, Arrays.<Class<?>>asList(ActionDetailsConverter.class));
        _typeConvertersMap.put(CertificateStore.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(EventLogDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<Migration>();
    }

    @Override
    public ActionDao actionDao() {
        if (_actionDao != null) {
            return _actionDao;
        }
        synchronized (this) {
            if (_actionDao == null) {
                _actionDao = new ActionDaoImpl(this);
            }
            return _actionDao;
        }
    }

    @Override
    public CertificateRepository certificateStore() {
        if (_certificateStore != null) {
            return _certificateStore;
        }
        synchronized (this) {
            if (_certificateStore == null) {
                _certificateStore = new ConfiguredCertificateDaoImpl(this);
            }
            return _certificateStore;
        }
    }

    @Override
    public EventLogDao eventLogDao() {
        if (_eventLogDao != null) {
            return _eventLogDao;
        }
        synchronized (this) {
            if (_eventLogDao == null) {
                _eventLogDao = new EventLogDao_Impl(this);
            }
            return _eventLogDao;
        }
    }
}
