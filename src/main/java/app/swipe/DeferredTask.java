/*
 * A Runnable that runs one of two deferred jobs, chosen by the constructor used. Kind 0 holds a
 * SwipeDismissBehavior and its view. It reposts itself on the view's animation frames while
 * behavior.a.f() returns true, and once that check fails it calls behavior.b.a(view) if the stored
 * flag is set. Kind 1 holds a LifecycleRegistry and an event and delivers that event at most once.
 */
package app.swipe;

import W.e_2;

import Q.ViewCompat;

import android.view.View;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.m_2;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import v2.f_2;

import x5.h_2;

public final class DeferredTask implements Runnable {
    public final Object argument;
    public final Object receiver;
    public final int kind;
    /**
     * For kind 0 this is the targetState passed in; for kind 1 it starts false and records that
     * the event has already been delivered.
     */
    public boolean posted;

    public DeferredTask(SwipeDismissBehavior behavior, View view, boolean targetState) {
        this.kind = 0;
        this.argument = behavior;
        this.receiver = view;
        this.posted = targetState;
    }

    public DeferredTask(LifecycleRegistry registry, m_2 event) {
        this.kind = 1;
        h_2.e(registry, "registry");
        h_2.e(event, "event");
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
                e_2 overlayDrag = behavior.a;
                View view = (View) obj2;
                // Reposting the same task repeats this check once per frame; the flag is consulted
                // only after f() stops returning true.
                if (overlayDrag != null && overlayDrag.f()) {
                    WeakHashMap weakHashMap = ViewCompat.a;
                    view.postOnAnimation(this);
                    return;
                } else {
                    if (this.posted) {
                        f_2 overlayOnDismiss = behavior.b;
                        if (overlayOnDismiss != null) {
                            overlayOnDismiss.a(view);
                            return;
                        }
                        return;
                    }
                    return;
                }
            default:
                // Repeat runs are no-ops, so running the task twice still sends the event only
                // once.
                if (!this.posted) {
                    ((LifecycleRegistry)obj2).handleLifecycleEvent((m_2)obj);
                    this.posted = true;
                }
                return;
        }
    }
}
