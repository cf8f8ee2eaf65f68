package certificates;

import app.persistence.actions.RecordInsertAdapter;
import app.persistence.actions.RecordUpdateAdapter;

import io.seldezo.companion.io.persistence.CompanionDatabase_Impl;

/**
 * The part of Room's CertificateStore implementation that its query and write tasks (QueryTask,
 * InsertTask) read: the database and the insert and update adapters.
 */
public abstract class CertificateRepository implements CertificateStore {
    public final CompanionDatabase_Impl database;
    public final RecordInsertAdapter insertAdapter;
    public final RecordUpdateAdapter updateAdapter;

    protected CertificateRepository(CompanionDatabase_Impl __db) {
        this.database = __db;
        this.insertAdapter = new RecordInsertAdapter(this, __db, 1);
        this.updateAdapter = new RecordUpdateAdapter(this, __db, 1);
    }
}
