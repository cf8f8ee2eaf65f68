package effects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What goes with showing or hiding a view; kind 2, the event log's empty state, adds nothing.
 */
public final class VisibilityEffect implements Function0<Unit> {
    public VisibilityEffect(int kind) {
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
