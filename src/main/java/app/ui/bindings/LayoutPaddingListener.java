/*
 * Global layout callback that keeps a screen's content below its toolbar by setting the content
 * view's top padding to the toolbar's bottom edge, leaving the other sides as they were. The kind
 * picks the screen and view: 0 a ListScreenBinding's cards, 1 an AboutActivity's label with 12dp
 * more, and any other kind an ExportLogsActivity's content layout. Since it runs on each global
 * layout it is registered for, the padding follows changes in toolbar height.
 */
package app.ui.bindings;

import app.databinding.CoordinatorBinding;
import app.databinding.ListScreenBinding;
import app.databinding.RecyclerScreenBinding;

import io.seldezo.companion.ui.activities.about.AboutActivity;
import io.seldezo.companion.ui.activities.logexport.ExportLogsActivity;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.Toolbar;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object target;
    public final int kind;

    public LayoutPaddingListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0: {
                // For kind 0 the target is the binding itself, not an activity, so there is no
                // late-initialized binding to check.
                ListScreenBinding binding = (ListScreenBinding) this.target;
                View cards = binding.cards;
                Intrinsics.checkNotNullExpressionValue(cards, "cards");
                int bottom = ((Toolbar) binding.appBar.toolbar).getBottom();
                cards.setPadding(cards.getPaddingLeft(), bottom, cards.getPaddingRight(), cards.getPaddingBottom());
                return;
            }
            case 1: {
                AboutActivity activity = (AboutActivity) this.target;
                CoordinatorBinding binding = activity.binding2;
                // The activity's binding is read at callback time, so one not yet assigned throws
                // UninitializedPropertyAccessException.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View aboutInfo = binding.label;
                Intrinsics.checkNotNullExpressionValue(aboutInfo, "aboutInfo");
                CoordinatorBinding binding2 = activity.binding2;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The 12 dp is converted with the system display density and truncated. At density
                // 2.625 it is 31 px, so a toolbar bottom of 150 gives a top padding of 181.
                int top = ((Toolbar) binding2.appBar.toolbar).getBottom()
                        + (int) (12 * Resources.getSystem().getDisplayMetrics().density);
                aboutInfo.setPadding(aboutInfo.getPaddingLeft(), top, aboutInfo.getPaddingRight(), aboutInfo.getPaddingBottom());
                return;
            }
            default: {
                // Kinds other than 0 and 1 all land here, so their target must be an
                // ExportLogsActivity.
                ExportLogsActivity activity = (ExportLogsActivity) this.target;
                RecyclerScreenBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View coordinator = binding.contentLayout;
                Intrinsics.checkNotNullExpressionValue(coordinator, "coordinator");
                RecyclerScreenBinding binding2 = activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                int bottom = ((Toolbar) binding2.appBar.toolbar).getBottom();
                coordinator.setPadding(coordinator.getPaddingLeft(), bottom, coordinator.getPaddingRight(), coordinator.getPaddingBottom());
                return;
            }
        }
    }
}
