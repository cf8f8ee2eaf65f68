package app.persistence.actions;

import io.seldezo.companion.model.actions.domain.Action;

import kotlin.Unit;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

/**
 * variant 0 inserts the action, and any other value updates it by uuid. Both paths return Unit.INSTANCE.
 */
public final class ActionWriteTask implements Callable {
    public final int variant;
    public final ActionDaoImpl dao;
    public final Action action;

    public ActionWriteTask(ActionDaoImpl dao, Action action, int variant) {
        this.variant = variant;
        this.dao = dao;
        this.action = action;
    }

    @Override
    public final Object call() {
        switch (this.variant) {
            case 0:
                RoomDatabase db = this.dao.database;
                db.beginTransaction();
                // setTransactionSuccessful is reached only if the adapter call returned normally. endTransaction runs on both paths,
                // and any throwable is rethrown unchanged after it.
                try {
                    this.dao.insertAdapter.insert(this.action);
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    return Unit.INSTANCE;
                } catch (Throwable error) {
                    db.endTransaction();
                    throw error;
                }
            default:
                RoomDatabase updateDb = this.dao.database;
                updateDb.beginTransaction();
                try {
                    this.dao.updateAdapter.handle(this.action);
                    updateDb.setTransactionSuccessful();
                    updateDb.endTransaction();
                    return Unit.INSTANCE;
                } catch (Throwable error) {
                    updateDb.endTransaction();
                    throw error;
                }
        }
    }
}
