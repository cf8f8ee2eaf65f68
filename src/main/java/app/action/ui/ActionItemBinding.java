/*
 * Accessors for the six views of an action card, plus getRoot from ViewBinding, so callers can
 * fill the compact and expanded bindings alike.
 */
package app.action.ui;

import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public interface ActionItemBinding extends ViewBinding {

    MaterialCardView getItem();

    TextView getTime();

    TextView getTitle();

    TextView getSubtitle();

    Button getButton();

    MaterialButton getMenuButton();

}
