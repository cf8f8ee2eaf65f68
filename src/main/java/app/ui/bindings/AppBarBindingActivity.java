package app.ui.bindings;

import app.databinding.ListScreenBinding;

import android.os.Bundle;
import android.view.ViewTreeObserver;

import c.E_2;
import c.F_2;
import c.n_2;

import com.google.android.material.appbar.AppBarLayout;

import x5.h_2;

public abstract class AppBarBindingActivity extends BaseBindingActivity {

    public final void setupAppBar(ListScreenBinding binding) {
        h_2.e(binding, "binding");
        DispatchFunction dispatchFunction = new DispatchFunction(0, binding);
        // The inset work goes through bindInsets, which defers it when the insets are not yet
        // known.
        this.bindInsets(dispatchFunction);
        LayoutPaddingListener layoutPaddingListener = new LayoutPaddingListener(0, binding);
        ViewTreeObserver viewTreeObserver = ((AppBarLayout) binding.toolbarBinding.appBar).getViewTreeObserver();
        // The listener is never removed here, so the padding is recomputed on every layout pass.
        viewTreeObserver.addOnGlobalLayoutListener(layoutPaddingListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        F_2 barStyle = new F_2(0, 0, 2, E_2.t);
        n_2.a(this, barStyle, null, 2);
        super.onCreate(savedInstanceState);
    }
}
