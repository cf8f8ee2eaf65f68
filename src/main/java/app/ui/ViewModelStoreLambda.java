/*
 * Supplies on demand either the ViewModelStore or the default CreationExtras of an owner kept
 * behind a Lazy. Index pairs 0 and 1, 2 and 3, and 4 and 5 behave alike, so one class serves
 * several owners. Any index outside 0 to 4 takes the default branch and returns creation extras.
 */
package app.ui;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * source is resolved through Lazy on every call. Even indexes return the owner's ViewModelStore.
 * Odd indexes return getDefaultViewModelCreationExtras() when the owner is a
 * HasDefaultViewModelProviderFactory, and CreationExtras.Empty otherwise.
 */
public final class ViewModelStoreLambda extends Lambda implements Function0 {
    /**
     * Holds the Lazy from the constructor; it is typed Object, so each branch casts it back.
     */
    public final Object source;
    public final int index;

    /**
     * The Lazy is not resolved here; its value is first requested in invoke().
     */
    public ViewModelStoreLambda(Lazy owner, int index) {
        super(0);
        this.index = index;
        this.source = owner;
    }

    @Override
    public final Object invoke() {
        // Each branch casts the resolved value to ViewModelStoreOwner, so a Lazy yielding another
        // type throws ClassCastException; a null value throws NullPointerException in the store
        // branches.
        switch (this.index) {
            case 0:
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((Lazy) source).getValue();
                return owner.getViewModelStore();
            case 1:
                ViewModelStoreOwner urgentOwner = (ViewModelStoreOwner) ((Lazy) source).getValue();
                // An owner without a default factory, or a null one, falls back to the empty
                // extras instead of failing.
                HasDefaultViewModelProviderFactory urgentFactoryOwner = urgentOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) urgentOwner : null;
                return urgentFactoryOwner != null ? urgentFactoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 2:
                ViewModelStoreOwner deviceOwner = (ViewModelStoreOwner) ((Lazy) source).getValue();
                return deviceOwner.getViewModelStore();
            case 3:
                ViewModelStoreOwner deviceFactoryOwner = (ViewModelStoreOwner) ((Lazy) source).getValue();
                HasDefaultViewModelProviderFactory deviceExtrasOwner = deviceFactoryOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) deviceFactoryOwner : null;
                return deviceExtrasOwner != null ? deviceExtrasOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 4:
                ViewModelStoreOwner mainOwner = (ViewModelStoreOwner) ((Lazy) source).getValue();
                return mainOwner.getViewModelStore();
            default:
                ViewModelStoreOwner mainFactoryOwner = (ViewModelStoreOwner) ((Lazy) source).getValue();
                HasDefaultViewModelProviderFactory mainExtrasOwner = mainFactoryOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) mainFactoryOwner : null;
                return mainExtrasOwner != null ? mainExtrasOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
        }
    }
}
