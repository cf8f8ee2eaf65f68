package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.ui.inject.InjectionListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import windowinsets.InsetsListener;

/**
 * If the insets are not known yet, inset work is stored in a pending field instead of running.
 */
public abstract class BaseBindingActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public BindingAction pendingPaddingAction;
    public Function2 pendingInsetsBinder;
    public Insets insetsTop, insetsCutout, insetsBottom;

    public BaseBindingActivity() {
    }

    /** The activity's component from the application's object graph, made on first use. */
    public volatile ActivityComponentManager screenComponentManager;

    {
        addOnContextAvailableListener(new InjectionListener(this, 12));
    }

    @Override
    public Object generatedComponent() {
        if (screenComponentManager == null) {
            screenComponentManager = new ActivityComponentManager(this);
        }
        return screenComponentManager.generatedComponent();
    }

    /**
     * The view models the object graph builds come from it, the others from the default factory. Only
     * for a screen whose component this class made (on injection): a screen with a component manager
     * of its own (about, sent files ...) wraps the default factory itself.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        return screenComponentManager != null ? DefaultViewModelFactories.getActivityFactory(this, factory) : factory;
    }

    public final void addStatusBarHeightToPadding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        BindingAction bindingAction = new BindingAction(0, view);
        // Kind 0 writes this inset's top into the view's top padding.
        Insets insets = this.insetsBottom;
        if (insets != null) {
            bindingAction.invoke(insets);
        } else {
            // Only one pending action is kept, so a second call before the insets are known
            // replaces the first.
            this.pendingPaddingAction = bindingAction;
        }
    }

    public final void bindInsets(Function2 binder) {
        Insets insets = this.insetsTop;
        if (insets != null) {
            Insets cutoutInsets = this.insetsCutout;
            // An insetsTop that is set while insetsCutout is still null ends in an exception.
            if (cutoutInsets != null) {
                binder.invoke(insets, cutoutInsets);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("displayCutout");
                throw null;
            }
        } else {
            // This is a single slot: a later binder replaces an earlier one that has not run.
            this.pendingInsetsBinder = binder;
        }
    }

    public final <T extends ViewBinding> T inflateBinding(Function1<? super LayoutInflater, ? extends T> viewBindingFactory) {
        Intrinsics.checkNotNullParameter(viewBindingFactory, "viewBindingFactory");
        LayoutInflater layoutInflater = getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
        T binding = viewBindingFactory.invoke(layoutInflater);
        // The root view becomes the content view before the insets listener is attached to that
        // same view.
        setContentView(binding.getRoot());
        View view = binding.getRoot();
        InsetsListener insetsListener = new InsetsListener(1, this);
        ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener);
        return binding;
    }

    /** The screen's toolbar, as the toolbar binding holds it (a View), becomes its action bar. */
    public void setSupportActionBar(View toolbar) {
        setSupportActionBar((Toolbar) toolbar);
    }
}
