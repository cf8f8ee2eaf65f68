package app.platform;

import android.content.Context;

/**
 * Holds the application context for the object graph and for the action handlers built with it;
 * kind is the number the graph builds a handler's module with.
 */
public final class ContextModule implements ActionExecutor {
    public Context context;
    public final int kind;

    public ContextModule(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public ContextModule() {
        this(null, 0);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
