/*
 * Exposes ActivitySupportBinding.inflate as a function object that takes a LayoutInflater and
 * returns the inflated binding.
 */
package app.eventlog.filter;

import android.view.LayoutInflater;

import io.seldezo.companion.databinding.ActivitySupportBinding;

public final class ActivityBindingInflater extends x5.g_2 implements w5.b_2 {
    /**
     * A single shared instance. The constructor's strings name the wrapped method and give its JVM
     * signature.
     */
    public static final ActivityBindingInflater inflater = new ActivityBindingInflater(1, ActivitySupportBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lio/seldezo/companion/databinding/ActivitySupportBinding;", 0);

    public ActivityBindingInflater(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override // w5.b_2
    public final Object j(Object obj) {
        // Any argument other than a LayoutInflater fails here with a ClassCastException.
        LayoutInflater layoutInflater = (LayoutInflater) obj;
        x5.h_2.e(layoutInflater, "p0");
        return ActivitySupportBinding.inflate(layoutInflater);
    }
}
