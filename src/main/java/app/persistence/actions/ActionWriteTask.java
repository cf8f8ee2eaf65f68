package app.persistence.actions;

import io.seldezo.companion.model.actions.domain.Action;

import j5.o_2;

import java.util.concurrent.Callable;

import w0.u_2;

/**
 * variant 0 inserts the action, and any other value updates it by uuid. Both paths return o_2.a.
 */
public final class ActionWriteTask implements Callable {
    public final int variant;
    public final ActionDaoImpl dao;
    public final Action action;

    public ActionWriteTask(ActionDaoImpl actionDaoImpl, Action action, int i) {
        this.variant = i;
        this.dao = actionDaoImpl;
        this.action = action;
    }

    @Override
    public final Object call() {
        switch (this.variant) {
            case 0:
                ActionDaoImpl actionDaoImpl = this.dao;
                u_2 db = actionDaoImpl.database;
                db.c();
                // q is reached only if the adapter call returned normally. k runs on both paths,
                // and any throwable is rethrown unchanged after it.
                try {
                    actionDaoImpl.insertAdapter.j(this.action);
                    db.q();
                    db.k();
                    return o_2.a;
                } catch (Throwable th) {
                    db.k();
                    throw th;
                }
            default:
                ActionDaoImpl actionDaoImpl2 = this.dao;
                u_2 db2 = actionDaoImpl2.database;
                db2.c();
                try {
                    actionDaoImpl2.updateAdapter.h(this.action);
                    db2.q();
                    db2.k();
                    return o_2.a;
                } catch (Throwable th2) {
                    db2.k();
                    throw th2;
                }
        }
    }
}
