/*
 * Base for list screens with an app bar. onCreate turns on edge-to-edge drawing with transparent
 * dark system bars before the superclass runs, and setupAppBar wires the binding to window insets
 * through bindInsets and to layout passes through a padding listener.
 */
package app.ui.bindings;

import app.databinding.ListScreenBinding;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;

import com.google.android.material.appbar.AppBarLayout;

import kotlin.jvm.internal.Intrinsics;

public abstract class AppBarBindingActivity extends BaseBindingActivity {

    public final void setupAppBar(ListScreenBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        DispatchFunction dispatchFunction = new DispatchFunction(0, binding);
        this.bindInsets(dispatchFunction);
        LayoutPaddingListener layoutPaddingListener = new LayoutPaddingListener(0, binding);
        // Kind 0 sets the cards' top padding to the toolbar's bottom on each global layout.
        ViewTreeObserver viewTreeObserver = ((AppBarLayout) binding.appBar.appBar).getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(layoutPaddingListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SystemBarStyle barStyle = SystemBarStyle.dark(Color.TRANSPARENT);
        EdgeToEdge.enable(this, barStyle);
        super.onCreate(savedInstanceState);
    }
}
