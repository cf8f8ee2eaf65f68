package app.ui.bindings;

import B0.f_2;

import Q.D_2;
import Q.M_2;

import android.view.LayoutInflater;
import android.view.View;

import h.g_2;

import java.util.WeakHashMap;

import listeners.ActivityInitListener;

import windowinsets.InsetsListener;

import x5.h_2;

/**
 * If the insets are not known yet, inset work is stored in a pending field instead of running.
 */
public abstract class BaseBindingActivity extends g_2 {
    public BindingAction pendingPaddingAction;
    public w5.c_2 pendingInsetsBinder;
    public H.c_2 insetsTop, insetsCutout, insetsBottom;

    public BaseBindingActivity() {
        ((f_2) u.c).f("androidx:appcompat", new B0.a_2(this));
        i(new ActivityInitListener(this, 12));
    }

    public final void addStatusBarHeightToPadding(View view) {
        h_2.e(view, "view");
        BindingAction bindingAction = new BindingAction(0, view);
        // Kind 0 writes this inset's b into the view's top padding.
        H.c_2 insets = this.insetsBottom;
        if (insets != null) {
            bindingAction.j(insets);
        } else {
            // Only one pending action is kept, so a second call before the insets are known
            // replaces the first.
            this.pendingPaddingAction = bindingAction;
        }
    }

    public final void bindInsets(w5.c_2 binder) {
        H.c_2 insets = this.insetsTop;
        if (insets != null) {
            H.c_2 insets2 = this.insetsCutout;
            // An insetsTop that is set while insetsCutout is still null ends in an exception.
            if (insets2 != null) {
                binder.g(insets, insets2);
            } else {
                h_2.j("displayCutout");
                throw null;
            }
        } else {
            // This is a single slot: a later binder replaces an earlier one that has not run.
            this.pendingInsetsBinder = binder;
        }
    }

    public final K0.a_2 inflateBinding(w5.b_2 viewBindingFactory) {
        h_2.e(viewBindingFactory, "viewBindingFactory");
        LayoutInflater layoutInflater = getLayoutInflater();
        h_2.d(layoutInflater, "getLayoutInflater(...)");
        K0.a_2 binding = (K0.a_2) viewBindingFactory.j(layoutInflater);
        // The root view becomes the content view before the insets listener is attached to that
        // same view.
        setContentView(binding.d());
        View view = binding.d();
        InsetsListener insetsListener = new InsetsListener(1, this);
        WeakHashMap viewState = M_2.a;
        D_2.l(view, insetsListener);
        return binding;
    }
}
