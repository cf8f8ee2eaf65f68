/*
 * A singleton Kotlin function reference of arity three that builds an ExpandedActionItemBinding
 * through its constructor from an inflater, a parent and an attach flag.
 */
package app.databinding.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.action.ui.ExpandedActionItemBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class InflaterFunction extends FunctionReferenceImpl implements Function3
{
    public static final InflaterFunction INSTANCE = new InflaterFunction(3, ExpandedActionItemBinding.class, "<init>",
            "<init>(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)V", 0);

    @Override
    public final Object invoke(Object inflaterArg, Object parentArg, Object attachArg) {
        LayoutInflater inflater = (LayoutInflater) inflaterArg;
        ViewGroup parent = (ViewGroup) parentArg;
        // Because of unboxing, a null attach argument throws NullPointerException before any check
        // below.
        boolean attachToParent = (Boolean) attachArg;
        // Only the inflater is null-checked; parent is passed through as given.
        Intrinsics.checkNotNullParameter(inflater, "p0");
        return new ExpandedActionItemBinding(inflater, parent, attachToParent);
    }

    public InflaterFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
