package app.swipe;

import androidx.customview.widget.ViewDragHelper;

import android.view.View;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.behavior.SwipeDismissBehavior;

import kotlin.jvm.internal.Intrinsics;

/**
 * One Runnable for two jobs chosen by kind: 0 finishes a swipe and 1 delivers a lifecycle event.
 */
public final class DeferredTask implements Runnable {
    public final Object argument;
    public final Object receiver;
    public final int kind;
    /**
     * For kind 0 this holds whether the swipe dismisses. For kind 1 it starts false and records
     * that the event was delivered.
     */
    public boolean posted;

    public DeferredTask(SwipeDismissBehavior behavior, View view, boolean targetState) {
        this.kind = 0;
        this.argument = behavior;
        this.receiver = view;
        this.posted = targetState;
    }

    public DeferredTask(LifecycleRegistry registry, Lifecycle.Event event) {
        this.kind = 1;
        Intrinsics.checkNotNullParameter(registry, "registry");
        Intrinsics.checkNotNullParameter(event, "event");
        this.receiver = registry;
        this.argument = event;
    }

    @Override
    public final void run() {
        Object obj = this.argument;
        Object obj2 = this.receiver;
        switch (this.kind) {
            case 0:
                SwipeDismissBehavior behavior = (SwipeDismissBehavior) obj;
                ViewDragHelper overlayDrag = behavior.a;
                View view = (View) obj2;
                // Re-posts itself each animation frame while continueSettling holds. Only after that does it
                // report the dismissal, if one was chosen.
                if (overlayDrag != null && overlayDrag.continueSettling(true)) {
                    view.postOnAnimation(this);
                    return;
                } else {
                    if (this.posted) {
                        SwipeDismissBehavior.OnDismissListener overlayOnDismiss = behavior.getListener();
                        if (overlayOnDismiss != null) {
                            overlayOnDismiss.onDismiss(view);
                            return;
                        }
                        return;
                    }
                    return;
                }
            default:
                // Delivers the event at most once, however often this runs.
                if (!this.posted) {
                    ((LifecycleRegistry)obj2).handleLifecycleEvent((Lifecycle.Event)obj);
                    this.posted = true;
                }
                return;
        }
    }
}
