/*
 * CheckBox that can tint its box from Material theme colors. setUseMaterialThemeColors either sets
 * the button tint to a ColorStateList built on first use from three theme attributes, or clears
 * the tint. onAttachedToWindow reapplies the theme tint when the flag is on and no tint is
 * present, so the flag can be set before the view is attached.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.color.MaterialColors;

public final class ThemedCheckBox extends AppCompatCheckBox {
    /**
     * Row order must match the colors array: enabled and checked, enabled and unchecked, disabled
     * and checked, disabled and unchecked. A negative attribute means that state is absent, and
     * the first matching row wins.
     */
    public static final int[][] STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};

    public ColorStateList themeTintList;

    public boolean useThemeColors;

    public ThemedCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and then reused for every later call.
        if (this.themeTintList == null) {
            int checkedColor = MaterialColors.getColor(this, 2130968825);
            int uncheckedColor = MaterialColors.getColor(this, 2130968844);
            int baseColor = MaterialColors.getColor(this, 2130968867);
            int[] colors = new int[4];
            // Each color lays a foreground color over baseColor at the given alpha: enabled and
            // checked uses the checked color at full strength, enabled and unchecked the unchecked
            // color at 0.54, and both disabled rows the unchecked color at 0.38.
            colors[0] = MaterialColors.layer(baseColor, checkedColor, 1.0f);
            colors[1] = MaterialColors.layer(baseColor, uncheckedColor, 0.54f);
            colors[2] = MaterialColors.layer(baseColor, uncheckedColor, 0.38f);
            colors[3] = MaterialColors.layer(baseColor, uncheckedColor, 0.38f);
            this.themeTintList = new ColorStateList(STATES, colors);
        }
        return this.themeTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Acts only when no tint is present, so a tint set some other way before attachment is
        // kept.
        if (this.useThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean use) {
        this.useThemeColors = use;
        if (use) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            // Passing null removes the button tint list entirely.
            setButtonTintList(null);
        }
    }
}
