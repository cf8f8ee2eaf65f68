package action.sync;

import io.seldezo.companion.model.actions.domain.Action;

// An action together with the name of the worker that handles it.
public final class Work {

    public final Action action;
    public final String worker;

    /**
     * Both fields are final, so a Work never changes after construction.
     */
    public Work(final Action action, final String worker) {

        this.action = action;
        this.worker = worker;
    }
}
