package app.ui.bindings;

import android.view.View;

import androidx.core.graphics.Insets;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The inset work of the base activity: what BindingAction kind 0 does, while that callback class
 * waits for the other screens it also serves.
 */
public final class InsetsActions {
    private InsetsActions() {
    }

    /** The view's top padding becomes the inset's top. */
    public static Function1<Object, Unit> topPadding(View view) {
        return insets -> {
            view.setPadding(view.getPaddingLeft(), ((Insets) insets).top, view.getPaddingRight(), view.getPaddingBottom());
            return Unit.INSTANCE;
        };
    }
}
