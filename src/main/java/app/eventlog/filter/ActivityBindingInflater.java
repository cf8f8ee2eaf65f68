package app.eventlog.filter;

import android.view.LayoutInflater;

import io.seldezo.companion.databinding.ActivitySupportBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityBindingInflater extends FunctionReferenceImpl implements Function1 {
    /**
     * This single shared instance only forwards a LayoutInflater to
     * ActivitySupportBinding.inflate. The name and signature strings passed to the base class name
     * that target.
     */
    public static final ActivityBindingInflater inflater = new ActivityBindingInflater(1, ActivitySupportBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lio/seldezo/companion/databinding/ActivitySupportBinding;", 0);

    public ActivityBindingInflater(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        LayoutInflater layoutInflater = (LayoutInflater) obj;
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        return ActivitySupportBinding.inflate(layoutInflater);
    }
}
