/*
 * Implements ViewBinding around a FrameLayout root that callers pass in through the constructor,
 * since no inflate or bind factory builds it here. The root field and the layoutType it is paired
 * with are both public and final, fixed once the binding is constructed.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Exposes only the FrameLayout root, which getRoot() returns for every layoutType.
 */
public final class CardButtonBinding implements ViewBinding {
  public final int layoutType;

  public final FrameLayout root;

  public CardButtonBinding(FrameLayout root, MaterialCardView cardView, Button button,
      TextView titleView, TextView subtitleView, MaterialButton actionButton,
      TextView labelView, int layoutType) {
    this.layoutType = layoutType;
    this.root = root;
  }

  @Override
  public final View getRoot() {
    switch (layoutType) {
      case 0:
        return root;
      default:
        return root;
    }
  }
}
