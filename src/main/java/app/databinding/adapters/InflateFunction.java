package app.databinding.adapters;

import android.view.LayoutInflater;

import app.databinding.ListScreenBinding;

/**
 * One-argument function object that calls ListScreenBinding.inflate. INSTANCE is shared and holds
 * no per-call state.
 */
public final class InflateFunction extends x5.g_2 implements w5.b_2
{
    public static final InflateFunction INSTANCE = new InflateFunction(1, ListScreenBinding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lio/seldezo/companion/databinding/ActivitySupportBinding;", 0);

    @Override
    public final Object j(Object inflaterArg) {
        // An argument that is not a LayoutInflater fails here with ClassCastException.
        LayoutInflater inflater = (LayoutInflater) inflaterArg;
        x5.h_2.e(inflater, "p0");
        return ListScreenBinding.inflate(inflater);
    }

    public InflateFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
