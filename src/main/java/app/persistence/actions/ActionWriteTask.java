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
                ActionDaoImpl actionDaoImpl = this.dao;
                RoomDatabase db = actionDaoImpl.database;
                db.beginTransaction();
                // setTransactionSuccessful is reached only if the adapter call returned normally. endTransaction runs on both paths,
                // and any throwable is rethrown unchanged after it.
                try {
                    actionDaoImpl.insertAdapter.insert(this.action);
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    return Unit.INSTANCE;
                } catch (Throwable th) {
                    db.endTransaction();
                    throw th;
                }
            default:
                ActionDaoImpl actionDaoImpl2 = this.dao;
                RoomDatabase db2 = actionDaoImpl2.database;
                db2.beginTransaction();
                try {
                    actionDaoImpl2.updateAdapter.handle(this.action);
                    db2.setTransactionSuccessful();
                    db2.endTransaction();
                    return Unit.INSTANCE;
                } catch (Throwable th2) {
                    db2.endTransaction();
                    throw th2;
                }
        }
    }
}
