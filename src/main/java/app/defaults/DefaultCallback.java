package app.defaults;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The one-argument callback a listener field holds until one is set: it does nothing. kind is the
 * number its users build it with (7: PermissionRequest's result).
 */
public final class DefaultCallback implements Function1<Object, Unit> {
    public final int kind;

    public DefaultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        return Unit.INSTANCE;
    }
}
