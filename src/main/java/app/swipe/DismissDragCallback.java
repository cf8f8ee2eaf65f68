/*
 * A drag callback for SwipeDismissBehavior. It captures a child for one pointer at a time, fades
 * the child as it moves away from where it was captured, and on release picks a final left edge:
 * one child width to either side, or back to the start. Settling toward that edge starts through
 * behavior.a.o(). When o() returns true, a DeferredTask follows the settle on animation frames;
 * otherwise a dismissal is reported at once. activePointerId is set in R and cleared in U.
 * originalLeft, taken in R, is the reference that T, U and k all measure from, so R must run
 * before them.
 */
package app.swipe;

import Q.ViewCompat;

import Q2.u0_2;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import v2.f_2;
import v2.k_2;

public final class DismissDragCallback extends u0_2 {
    /**
     * Left edge of the child at capture; fading, release targets and clamping are all measured
     * from it.
     */
    public int originalLeft;
    public final SwipeDismissBehavior behavior;
    /**
     * -1 means no pointer owns a drag, so a0 accepts any pointer.
     */
    public int activePointerId;

    public DismissDragCallback(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
        this.activePointerId = -1;
    }

    @Override
    public final boolean a0(View child, int pointerId) {
        int activePointerId = this.activePointerId;
        // A second pointer cannot take over a drag held by another, and behavior.s(child) must
        // also approve the capture.
        return (activePointerId == -1 || activePointerId == pointerId) && this.behavior.s(child);
    }

    @Override
    public final void R(View capturedChild, int activePointerId) {
        this.activePointerId = activePointerId;
        this.originalLeft = capturedChild.getLeft();
        ViewParent parent = capturedChild.getParent();
        if (parent != null) {
            SwipeDismissBehavior behavior = this.behavior;
            // behavior.d is true only for the length of the requestDisallowInterceptTouchEvent
            // call, then set back to false.
            behavior.d = true;
            parent.requestDisallowInterceptTouchEvent(true);
            behavior.d = false;
        }
    }

    @Override
    public final void S(int state) {
        f_2 listener = this.behavior.b;
        if (listener != null) {
            k_2 record = listener.e;
            // State 0 calls J with the listener record's w, and states 1 and 2 call F; nothing
            // happens when behavior.b is null.
            if (state == 0) {
                U0.i.s().J(record.w);
            } else if (state == 1 || state == 2) {
                U0.i.s().F(record.w);
            }
        }
    }

    @Override
    public final void T(View child, int left, int top) {
        float startAlphaSwipeDistance = child.getWidth() * this.behavior.f;
        float endAlphaSwipeDistance = child.getWidth() * this.behavior.g;
        float distance = Math.abs(left - this.originalLeft);
        // At or below the start distance the child stays opaque; at or beyond the end distance it
        // is fully transparent.
        if (distance <= startAlphaSwipeDistance) {
            child.setAlpha(1.0f);
        } else if (distance >= endAlphaSwipeDistance) {
            child.setAlpha(0.0f);
        } else {
            // Linear fade between the two distances. With width 200, f 0.1 and g 0.6, the fade
            // runs from 20 to 120 px, so a 70 px drag gives 1 - 50/100 = 0.5 alpha.
            float startAlphaDistance = (distance - startAlphaSwipeDistance) / (endAlphaSwipeDistance - startAlphaSwipeDistance);
            child.setAlpha(Math.min(Math.max(0.0f, 1.0f - startAlphaDistance), 1.0f));
        }
    }

    @Override
    public final void U(View child, float xvel, float yvel) {
        boolean z;
        int left;
        // Clearing the pointer lets a0 accept any pointer for the next drag.
        this.activePointerId = -1;
        int childWidth = child.getWidth();
        SwipeDismissBehavior behavior = this.behavior;
        // With horizontal velocity, behavior.e alone decides and speed does not matter. 2
        // dismisses in any direction. 0 dismisses only toward the layout end (right in LTR, left
        // in RTL). 1 dismisses only toward the start. Any other value never dismisses.
        if (xvel != 0.0f) {
            WeakHashMap weakHashMap = ViewCompat.a;
            boolean isRtl = child.getLayoutDirection() == 1;
            int i = behavior.e;
            if (i == 2) {
                z = true;
            } else if (i == 0) {
                z = isRtl ? xvel < 0.0f : xvel > 0.0f;
            } else if (i == 1) {
                z = isRtl ? xvel > 0.0f : xvel < 0.0f;
            } else {
                z = false;
            }
        } else {
            // With no velocity the drag must cover half the width, rounded: for width 300 that is
            // 150 px in either direction.
            int distance = child.getLeft() - this.originalLeft;
            int thresholdDistance = Math.round(child.getWidth() * 0.5f);
            z = Math.abs(distance) >= thresholdDistance;
        }
        if (z) {
            // A leftward fling exits one width left. Otherwise the side follows where the child
            // sits now, so even a rightward fling released left of the start exits left.
            boolean swipedLeft = xvel < 0.0f;
            if (swipedLeft) {
                left = this.originalLeft - childWidth;
            } else {
                left = child.getLeft() >= this.originalLeft
                        ? this.originalLeft + childWidth
                        : this.originalLeft - childWidth;
            }
        } else {
            left = this.originalLeft;
        }
        // If o() returns true, a DeferredTask carrying the dismiss decision follows the settle and
        // reports the dismissal when it ends; if false and dismissing, the listener is called
        // right away.
        if (behavior.a.o(left, child.getTop())) {
            DeferredTask postRunnable = new DeferredTask(behavior, child, z);
            WeakHashMap weakHashMap2 = ViewCompat.a;
            child.postOnAnimation(postRunnable);
        } else if (z) {
            f_2 listener = behavior.b;
            if (listener != null) {
                listener.a(child);
            }
        }
    }

    @Override
    public final int H(View child) {
        return child.getWidth();
    }

    @Override
    public final int l(View child, int top) {
        // Returning the current top keeps the child from moving vertically.
        return child.getTop();
    }

    @Override
    public final int k(View child, int left) {
        int dismissLeft;
        int dismissRight;
        WeakHashMap weakHashMap = ViewCompat.a;
        boolean isRtl = child.getLayoutDirection() == 1;
        SwipeDismissBehavior behavior = this.behavior;
        // e 0 allows movement only toward the layout end, e 1 only toward the start, and any other
        // value both ways, each by up to one child width.
        int i = behavior.e;
        if (i == 0) {
            if (isRtl) {
                dismissLeft = this.originalLeft - child.getWidth();
                dismissRight = this.originalLeft;
            } else {
                dismissLeft = this.originalLeft;
                dismissRight = child.getWidth() + dismissLeft;
            }
        } else if (i == 1) {
            if (isRtl) {
                dismissLeft = this.originalLeft;
                dismissRight = child.getWidth() + dismissLeft;
            } else {
                dismissLeft = this.originalLeft - child.getWidth();
                dismissRight = this.originalLeft;
            }
        } else {
            dismissLeft = this.originalLeft - child.getWidth();
            dismissRight = this.originalLeft + child.getWidth();
        }
        // Keeps the left edge in the allowed window. With originalLeft 0, width 200 and e 0 in
        // LTR, the window is 0..200, so a proposed -50 becomes 0 and 260 becomes 200.
        return Math.min(Math.max(dismissLeft, left), dismissRight);
    }
}
