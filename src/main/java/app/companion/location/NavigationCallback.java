/*
 * Function1 that updates bottom navigation badges from observed values, with kind picking the
 * handler. Kind 0 takes a Pair of badge text and color resource id for one menu item. Any other
 * kind takes a Long for another item. A positive value recolors that badge, clears its text, and
 * shows an indefinite snackbar stored in activity.navigationHelper. Zero or negative shows the
 * negated value as text in another color and dismisses the stored snackbar if there is one. Every
 * branch returns Unit.
 */
package app.companion.location;

import android.content.res.ColorStateList;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import kotlin.Pair;
import kotlin.Unit;

import app.databinding.NavigationBinding;

import kotlin.jvm.functions.Function1;

import io.seldezo.companion.ui.activities.bottomnavigation.NavigationActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationCallback implements Function1 {
    public final int kind;
    public final NavigationActivity activity;

    public NavigationCallback(NavigationActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        NavigationActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                Pair pair = (Pair) value;
                NavigationBinding binding = activity.binding;
                // Reading binding before it is set throws through Intrinsics; the throw null after
                // it is never reached.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                BadgeDrawable badgeEditor = binding.bottomNavigation.getOrCreateBadge(2131296632);
                badgeEditor.setText((String) pair.getFirst());
                // pair.getSecond() is a color resource id, resolved through the activity before it is
                // applied.
                badgeEditor.setBackgroundColor(activity.getColor(((Number) pair.getSecond()).intValue()));
                return unit;
            }
            default: {
                // Badge count update; a positive value also shows a snackbar
                Long count = (Long) value;
                // Unboxing throws on a null Long. Example: 3 shows the snackbar, -2 gives badge
                // text "2", and 0 gives "0".
                if (count > 0L) {
                    NavigationBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    BadgeDrawable badgeEditor = binding.bottomNavigation.getOrCreateBadge(2131296633);
                    badgeEditor.setBackgroundColor(activity.getColor(2131099703));
                    badgeEditor.setText(null);
                    NavigationBinding snackbarBinding = activity.binding;
                    if (snackbarBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed, either by a
                    // later non-positive value in the else branch or by a click on its action.
                    Snackbar snackbar = Snackbar.make(snackbarBinding.coordinatorLayout, 2131886378, Snackbar.LENGTH_INDEFINITE);
                    ColorStateList colorStateList = ColorStateList.valueOf(activity.getColor(2131099703));
                    // The snackbar view is cast to SnackbarLayout to tint its background, and its
                    // child 0 is cast to SnackbarContentLayout to recolor the action button text.
                    Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
                    snackbarLayout.setBackgroundTintList(colorStateList);
                    int color = activity.getColor(2131100460);
                    ((SnackbarContentLayout) snackbarLayout.getChildAt(0)).getActionView().setTextColor(color);
                    ActivityHolder holder = new ActivityHolder(activity);
                    snackbar.addCallback(holder);
                    // The action reuses ClickHandler kind 0, which switches the activity to the
                    // same menu item whose badge this branch updates.
                    snackbar.setAction(2131886571, new ClickHandler(0, activity));
                    NavigationBinding anchorBinding = activity.binding;
                    if (anchorBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Anchoring to the bottom navigation places the snackbar above that bar rather
                    // than over it.
                    snackbar.setAnchorView(anchorBinding.bottomNavigation);
                    snackbar.show();
                    // Stored so the non-positive branch can dismiss it; a later positive value
                    // overwrites this reference.
                    activity.navigationHelper = snackbar;
                } else {
                    NavigationBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    BadgeDrawable badgeEditor = binding.bottomNavigation.getOrCreateBadge(2131296633);
                    badgeEditor.setBackgroundColor(activity.getColor(2131099698));
                    badgeEditor.setText(String.valueOf(-count.longValue()));
                    BaseTransientBottomBar record = activity.navigationHelper;
                    // The null check covers the case where no snackbar has been stored.
                    if (record != null) {
                        record.dismiss();
                    }
                }
                return unit;
            }
        }
    }
}
