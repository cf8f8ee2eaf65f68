package views;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Shows or hides a view, then runs what goes with the change.
 */
public final class ViewDragCallback {
    private ViewDragCallback() {
    }

    public static void show(View view, Function0<?> then) {
        view.setVisibility(View.VISIBLE);
        then.invoke();
    }

    public static void hide(View view, Function0<?> then) {
        view.setVisibility(View.GONE);
        then.invoke();
    }
}
