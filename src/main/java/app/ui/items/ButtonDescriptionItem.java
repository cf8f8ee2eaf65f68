/*
 * Shows a Button, sets its content description from a string resource and, on API 26 and later,
 * the same text as its tooltip, then attaches a ClickHandler built from 5 and this item.
 */
package app.ui.items;

import android.os.Build;
import android.view.View;
import android.widget.Button;

import app.companion.location.ClickHandler;
import app.ui.bindings.DispatchFunction;

import java.util.Objects;

public final class ButtonDescriptionItem implements ViewItem {
    public final DispatchFunction descriptionProvider;

    public ButtonDescriptionItem(DispatchFunction function) {
        this.descriptionProvider = function;
    }

    @Override
    public final void bind(View view) {
        Button button = (Button) view;
        button.setVisibility(View.VISIBLE);
        button.setContentDescription(button.getContext().getText(2131886312));
        // setTooltipText is only available from API 26, so older versions get the content
        // description alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            button.setTooltipText(button.getContext().getText(2131886312));
        }
        button.setOnClickListener(new ClickHandler(5, this));
    }

    @Override
    public final boolean equals(Object other) {
        // descriptionProvider is ignored: every ButtonDescriptionItem equals every other,
        // consistent with the constant hashCode.
        return other == this || (other instanceof ButtonDescriptionItem);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(2131886312, 2131820548);
    }
}
