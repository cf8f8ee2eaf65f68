/*
 * Writes a batch of certificate entities through the repository's Room database inside one
 * transaction and returns Unit.INSTANCE. Mode 0 hands the whole list to the repository's
 * insertAdapter. Every other mode reuses one update statement from updateAdapter, binding and
 * executing it once per entity. In both paths a failure before setTransactionSuccessful leaves the
 * transaction unmarked, so endTransaction rolls back the whole batch rather than keeping the
 * entities written so far.
 */
package certificates;

import app.persistence.actions.RecordUpdateAdapter;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class InsertTask implements Callable {
    /**
     * The list is stored by reference, so whatever it holds when call() runs is what gets written.
     */
    public InsertTask(CertificateRepository repository, List entities, int mode) {
        this.mode = mode;
        this.repository = repository;
        this.entities = entities;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0: {
                RoomDatabase database = this.repository.database;
                // endTransaction() sits in finally, so it runs even when the write throws.
                // setTransactionSuccessful() is reached only after every entity has been written.
                database.beginTransaction();
                try {
                    this.repository.insertAdapter.insert(this.entities);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return Unit.INSTANCE;
            }
            default: {
                RoomDatabase database = this.repository.database;
                database.beginTransaction();
                try {
                    RecordUpdateAdapter updateAdapter = this.repository.updateAdapter;
                    // One statement is acquired for the whole batch and rebound for each entity,
                    // instead of one statement per entity.
                    SupportSQLiteStatement statement = updateAdapter.acquire();
                    try {
                        for (Object entity : this.entities) {
                            updateAdapter.bind(statement, entity);
                            // The affected-row count returned here is ignored, so an entity that
                            // matches no row is not treated as an error.
                            statement.executeUpdateDelete();
                        }
                    } finally {
                        // This inner finally runs before the outer one, so the statement is handed
                        // back even when an update throws.
                        updateAdapter.release(statement);
                    }
                    // An empty list skips the loop but still reaches setTransactionSuccessful().
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * 0 selects the insert path; any other value selects the update path.
     */
    public final int mode;

    public final CertificateRepository repository;

    public final List entities;

}
