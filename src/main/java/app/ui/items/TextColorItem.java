/*
 * Colors a view with one color resource, applied to whatever parts its type has: text and compound
 * drawables for TextView, image tint for ImageView, icon tint for MaterialButton. The checks are
 * separate ifs rather than else-ifs, so a view matching several types gets each treatment; a
 * MaterialButton is also a TextView, so it gets both text and icon tint.
 */
package app.ui.items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import androidx.core.content.ContextCompat;

public final class TextColorItem implements ViewItem {
    public final int colorResId;

    public TextColorItem(int colorResId) {
        this.colorResId = colorResId;
    }

    @Override
    public final void bind(View view) {
        Context context = view.getContext();
        // Resolved once to a plain int for the text and drawables; the ImageView and
        // MaterialButton branches take a ColorStateList so state-specific colors in the resource
        // still apply.
        int color = context.getColor(this.colorResId);
        int colorResId = this.colorResId;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(color);
            Drawable[] compoundDrawables = textView.getCompoundDrawables();
            // getCompoundDrawables returns four slots, left, top, right and bottom, with null for
            // an empty slot, hence the null check.
            for (Drawable drawable : compoundDrawables) {
                if (drawable != null) {
                    drawable.setTint(color);
                }
            }
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageTintList(ContextCompat.getColorStateList(context, colorResId));
        }
        if (view instanceof MaterialButton) {
            ((MaterialButton) view).setIconTint(ContextCompat.getColorStateList(context, colorResId));
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextColorItem)) {
            return false;
        }
        return this.colorResId == ((TextColorItem) other).colorResId;
    }

    @Override
    public final int hashCode() {
        return this.colorResId;
    }

    @Override
    public final String toString() {
        return new StringBuilder("TextColorItem(colorResId=").append(this.colorResId).append(")").toString();
    }
}
