package ui.layout;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.navigation.NavigationBarItemView;

/**
 * Moves the panel's highlight onto its anchor view whenever the anchor is laid out while visible.
 */
public final class RevealOnLayoutListener implements View.OnLayoutChangeListener {

    public RevealOnLayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void onLayoutChange(
            final View view,
            int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {

        switch (kind) {
            case 0:
                throw null;
            // Any kind other than 0 treats target as a NavigationBarItemView, and the cast throws if
            // it is not one.
            default: {
                NavigationBarItemView panel = (NavigationBarItemView) target;
                // The listener sits on the item's icon, so the view laid out is the badge anchor.
                // A hidden anchor is skipped, so the highlight keeps its previous bounds until a
                // later layout while visible.
                if (view.getVisibility() == View.VISIBLE) {
                    final BadgeDrawable highlight = panel.getBadge();
                    if (highlight != null) {
                        final Rect rect = new Rect();
                        // The drawing rect is in the view's own coordinates, offset by its scroll
                        // position.
                        view.getDrawingRect(rect);
                        highlight.setBounds(rect);
                        highlight.updateBadgeCoordinates(view, (FrameLayout) null);
                    }
                }
                return;
            }
        }
    }

    public final int kind;
    public final Object target;
}
