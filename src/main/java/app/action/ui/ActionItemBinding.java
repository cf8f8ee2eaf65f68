package app.action.ui;

import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Accessors shared by the compact and expanded action item bindings, so callers can use either.
 */
public interface ActionItemBinding extends K0.a_2 {

    MaterialCardView getItem();

    TextView getTime();

    TextView getTitle();

    TextView getSubtitle();

    Button getButton();

    MaterialButton getMenuButton();

}
