package app.ui;

import androidx.lifecycle.ViewModelStoreOwner;

import j5.Lazy;

import w5.Function0;

import x5.j_2;

/**
 * source is resolved through Lazy on every call. Even indexes return the owner's ViewModelStore.
 * Odd indexes return e() when the owner is an androidx.lifecycle.i, and l0.a_2.b otherwise.
 */
public final class ViewModelStoreLambda extends j_2 implements Function0 {
    public final Object source;
    public final int index;

    public ViewModelStoreLambda(Lazy owner, int index) {
        super(0);
        this.index = index;
        this.source = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((Lazy) source).getValue();
                return owner.getViewModelStore();
            case 1:
                ViewModelStoreOwner urgentOwner = (ViewModelStoreOwner) ((Lazy) source).getValue();
                androidx.lifecycle.i urgentFactoryOwner = urgentOwner instanceof androidx.lifecycle.i ? (androidx.lifecycle.i) urgentOwner : null;
                return urgentFactoryOwner != null ? urgentFactoryOwner.e() : l0.a_2.b;
            case 2:
                ViewModelStoreOwner deviceOwner = (ViewModelStoreOwner) ((Lazy) source).getValue();
                return deviceOwner.getViewModelStore();
            case 3:
                ViewModelStoreOwner deviceFactoryOwner = (ViewModelStoreOwner) ((Lazy) source).getValue();
                androidx.lifecycle.i deviceExtrasOwner = deviceFactoryOwner instanceof androidx.lifecycle.i ? (androidx.lifecycle.i) deviceFactoryOwner : null;
                return deviceExtrasOwner != null ? deviceExtrasOwner.e() : l0.a_2.b;
            case 4:
                ViewModelStoreOwner mainOwner = (ViewModelStoreOwner) ((Lazy) source).getValue();
                return mainOwner.getViewModelStore();
            // Index 5 and any unlisted value take this branch.
            default:
                ViewModelStoreOwner mainFactoryOwner = (ViewModelStoreOwner) ((Lazy) source).getValue();
                androidx.lifecycle.i mainExtrasOwner = mainFactoryOwner instanceof androidx.lifecycle.i ? (androidx.lifecycle.i) mainFactoryOwner : null;
                return mainExtrasOwner != null ? mainExtrasOwner.e() : l0.a_2.b;
        }
    }
}
