/*
 * A singleton Kotlin function reference of arity one that turns a LayoutInflater into a
 * ListScreenBinding by calling ListScreenBinding.inflate.
 */
package app.databinding.adapters;

import android.view.LayoutInflater;

import app.databinding.ListScreenBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class InflateFunction extends FunctionReferenceImpl implements Function1
{
    /**
     * invoke does not read these constructor arguments.
     */
    public static final InflateFunction INSTANCE = new InflateFunction(1, ListScreenBinding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lio/seldezo/companion/databinding/ActivitySupportBinding;", 0);

    @Override
    public final Object invoke(Object inflaterArg) {
        LayoutInflater inflater = (LayoutInflater) inflaterArg;
        // Throws NullPointerException at once for a null inflater; an argument that is not a
        // LayoutInflater has already failed the cast above.
        Intrinsics.checkNotNullParameter(inflater, "p0");
        return ListScreenBinding.inflate(inflater);
    }

    public InflateFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
