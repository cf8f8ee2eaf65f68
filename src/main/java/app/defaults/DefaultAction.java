package app.defaults;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The callback a listener field holds until one is set: it does nothing. kind is the number its
 * users build it with (2: ItemAdapter's and PermissionRequest's).
 */
public final class DefaultAction implements Function0<Unit> {
    public final int kind;

    public DefaultAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
