package app.ui.bindings;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;

import app.databinding.ListScreenBinding;
import app.databinding.NavigationBinding;
import app.databinding.ToolbarBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The inset work of the base activities for the list screen: what
 * DispatchFunction kind 0 and LayoutPaddingListener kind 0 do, while those callback classes wait for
 * the other screens they also serve.
 */
public final class InsetsActions {
    private InsetsActions() {
    }

    /** The app bar and the list keep clear of the system bars and the display cutout at the sides. */
    public static Function2<Object, Object, Unit> listScreenMargins(ListScreenBinding binding) {
        return (bars, cutout) -> {
            Insets systemBarInsets = (Insets) bars;
            Insets cutoutInsets = (Insets) cutout;
            CoordinatorLayout.LayoutParams appBar = (CoordinatorLayout.LayoutParams) binding.toolbarBinding.appBar.getLayoutParams();
            appBar.leftMargin = systemBarInsets.left + cutoutInsets.left;
            appBar.rightMargin = systemBarInsets.right + cutoutInsets.right;
            binding.toolbarBinding.appBar.setLayoutParams(appBar);
            ViewGroup.MarginLayoutParams toolbar = (ViewGroup.MarginLayoutParams) binding.toolbarBinding.toolbar.getLayoutParams();
            toolbar.topMargin = systemBarInsets.top;
            binding.toolbarBinding.toolbar.setLayoutParams(toolbar);
            ConstraintLayout.LayoutParams cards = (ConstraintLayout.LayoutParams) binding.recyclerView.getLayoutParams();
            cards.setMarginStart(systemBarInsets.left + cutoutInsets.left);
            cards.setMarginEnd(systemBarInsets.right + cutoutInsets.right);
            binding.recyclerView.setLayoutParams(cards);
            return Unit.INSTANCE;
        };
    }

    /** The list's content starts below the toolbar. */
    public static ViewTreeObserver.OnGlobalLayoutListener listBelowToolbar(ListScreenBinding binding) {
        return () -> {
            View cards = binding.recyclerView;
            cards.setPadding(cards.getPaddingLeft(), ((Toolbar) binding.toolbarBinding.toolbar).getBottom(), cards.getPaddingRight(), cards.getPaddingBottom());
        };
    }

    /**
     * What DispatchFunction kind 2 does: the bottom navigation keeps clear of the navigation bar
     * below it, the tabs of the system bars and the cutout at the sides.
     */
    public static Function2<Object, Object, Unit> navigationBars(NavigationBinding binding) {
        return (bars, cutout) -> {
            Insets systemBarInsets = (Insets) bars;
            Insets cutoutInsets = (Insets) cutout;
            View navigation = binding.bottomNavigation;
            navigation.setPadding(navigation.getPaddingLeft(), navigation.getPaddingTop(), navigation.getPaddingRight(), systemBarInsets.bottom);
            View container = binding.fragmentContainer;
            container.setPadding(systemBarInsets.left + cutoutInsets.left, container.getPaddingTop(), systemBarInsets.right + cutoutInsets.right, container.getPaddingBottom());
            return Unit.INSTANCE;
        };
    }

    /** What DispatchFunction kind 1 does: the app bar keeps clear of the system bars and the cutout. */
    public static Function2<Object, Object, Unit> toolbarMargins(ToolbarBinding binding) {
        return (bars, cutout) -> {
            Insets systemBarInsets = (Insets) bars;
            Insets cutoutInsets = (Insets) cutout;
            CoordinatorLayout.LayoutParams appBar = (CoordinatorLayout.LayoutParams) binding.appBar.getLayoutParams();
            appBar.leftMargin = systemBarInsets.left + cutoutInsets.left;
            appBar.rightMargin = systemBarInsets.right + cutoutInsets.right;
            binding.appBar.setLayoutParams(appBar);
            ViewGroup.MarginLayoutParams toolbar = (ViewGroup.MarginLayoutParams) binding.toolbar.getLayoutParams();
            toolbar.topMargin = systemBarInsets.top;
            binding.toolbar.setLayoutParams(toolbar);
            return Unit.INSTANCE;
        };
    }

    /** What LayoutPaddingListener kind 1 does: the view's content starts the given dp below the toolbar. */
    public static ViewTreeObserver.OnGlobalLayoutListener belowToolbar(View view, ToolbarBinding binding, int dp) {
        return () -> {
            int top = binding.toolbar.getBottom() + (int) (dp * Resources.getSystem().getDisplayMetrics().density);
            view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
        };
    }
}
