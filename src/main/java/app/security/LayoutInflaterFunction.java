/*
 * Function reference that builds a CompactActionItemBinding from an inflater, a parent view and an
 * attach flag. FACTORY is the one shared instance, tagged with arity 3 and the binding's
 * constructor signature so that it can be passed wherever a three-argument factory is expected.
 */
package app.security;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.action.ui.CompactActionItemBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class LayoutInflaterFunction extends FunctionReferenceImpl implements Function3 {

  public static final LayoutInflaterFunction FACTORY =
      new LayoutInflaterFunction(3, CompactActionItemBinding.class, "<init>", "<init>(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)V", 0);

  @Override
  public final Object invoke(Object inflater, Object parent, Object attachToParent) {
      // A null inflater throws with the name "p0"; the parent is not checked.
      Intrinsics.checkNotNullParameter((LayoutInflater) inflater, "p0");
      // The attach flag must be a Boolean, otherwise the unboxing cast throws.
      return new CompactActionItemBinding((LayoutInflater) inflater, (ViewGroup) parent, ((Boolean) attachToParent).booleanValue());
  }

  public LayoutInflaterFunction(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
  }
}
