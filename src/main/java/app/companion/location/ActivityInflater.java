/*
 * Kotlin function reference that turns a LayoutInflater into a NavigationBinding. invoke inflates
 * a layout, then requires two children by id: the bottom navigation view and the fragment
 * container. The root is cast to CoordinatorLayout and fills both the root slot and the
 * coordinator slot of the binding. A missing child ends in a NullPointerException that names its
 * resource.
 */
package app.companion.location;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.databinding.NavigationBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import androidx.viewbinding.ViewBindings;

public final class ActivityInflater extends FunctionReferenceImpl implements Function1 {
    public static final ActivityInflater INSTANCE = new ActivityInflater(1, NavigationBinding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lio/seldezo/companion/databinding/ActivityNavigationBinding;", 0);

    public ActivityInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object object) {
        LayoutInflater inflater = (LayoutInflater) object;
        Intrinsics.checkNotNullParameter(inflater, "p0");
        // Passing a null parent and false returns the inflated root itself rather than a parent it
        // was added to.
        View view = inflater.inflate(2131492896, null, false);
        // Holds the bottom navigation id until that lookup succeeds, then the container id, so the
        // thrown message names whichever child was absent.
        int missingId = 2131296382;
        BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(view, 2131296382);
        if (bottomNavigation != null) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
            FragmentContainerView container = (FragmentContainerView) ViewBindings.findChildViewById(view, 2131296535);
            if (container != null) {
                return new NavigationBinding(coordinatorLayout, bottomNavigation, coordinatorLayout, container);
            }
            missingId = 2131296535;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
