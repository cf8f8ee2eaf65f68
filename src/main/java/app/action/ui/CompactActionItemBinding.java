/*
 * Inflates an action-card layout, optionally attaches it to parent, then looks up six child views
 * in a fixed order and caches them. The first missing view aborts construction with a
 * NullPointerException naming its ID. The views are returned by the ActionItemBinding getters and
 * are also bundled into a CardButtonBinding, whose root backs getRoot. The compact and expanded
 * classes differ in the layout constant and in the final CardButtonBinding argument.
 */
package app.action.ui;

import app.databinding.CardButtonBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;

import io.seldezo.companion.R;

public final class CompactActionItemBinding implements ActionItemBinding {

    public final CardButtonBinding binding;
    public final MaterialCardView card;
    public final TextView titleView;
    public final TextView timeView;
    public final TextView subtitleView;
    public final Button actionButton;
    public final MaterialButton menuButton;

    public CompactActionItemBinding(final LayoutInflater layoutInflater, final ViewGroup parent, final boolean attachToParent) {
        super();

        // Inflating with attachToParent false still lets parent supply layout params; attaching is
        // done by hand below, so when attachToParent is true a null parent throws at addView.
        final View view = layoutInflater.inflate(2131492927, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        // id always holds the last ID tried, so if status and actionButton are found but
        // labelPrimary is not, the message names labelPrimary.
        int id;
        id = R.id.status;
        final MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(view, id);

        if (card != null) {
        id = R.id.actionButton;
        final Button actionButton = (Button) ViewBindings.findChildViewById(view, id);

        if (actionButton != null) {
        id = R.id.labelPrimary;
        final TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);

        if (titleView != null) {
        id = R.id.labelSecondary;
        final TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, id);

        if (subtitleView != null) {
        id = R.id.menuButton;
        final MaterialButton menuButton = (MaterialButton) ViewBindings.findChildViewById(view, id);

        if (menuButton != null) {
        id = R.id.statusTime;
        final TextView timeView = (TextView) ViewBindings.findChildViewById(view, id);

        if (timeView != null) {

            // The inflated root must be a FrameLayout, or this cast throws ClassCastException.
            this.binding = new CardButtonBinding((FrameLayout) view, card, actionButton, titleView, subtitleView, menuButton, timeView,0);
            this.card = card;
            this.titleView = titleView;
            this.timeView = timeView;
            this.subtitleView = subtitleView;
            this.actionButton = actionButton;
            this.menuButton = menuButton;
            // Returning here is the only way past the throw, so the final fields are assigned only
            // once every view exists.
            return;
        }}}}}}

        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final MaterialCardView getItem() {

        return card;
    }

    @Override
    public final TextView getTime() {

        return timeView;
    }

    @Override
    public final TextView getTitle() {

        return titleView;
    }

    @Override
    public final TextView getSubtitle() {

        return subtitleView;
    }

    @Override
    public final Button getButton() {

        return actionButton;
    }

    @Override
    public final MaterialButton getMenuButton() {

        return menuButton;
    }

    @Override
    public final View getRoot() {

        return binding.root;
    }
}
