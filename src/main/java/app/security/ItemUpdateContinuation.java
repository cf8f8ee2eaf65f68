/*
 * Applies one checked or unchecked value for the view model's item to an ItemOrdering. When
 * checked, the item is stored in positions at index 0; when unchecked, its key is added to
 * removedKeys. invoke binds the ordering and flag to a fresh instance and runs the body at once;
 * the body never suspends, so invoke returns Unit.
 */
package app.security;

import C5.E_2;

import app.flowstate.ItemOrdering;
import app.flowstate.ItemState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class ItemUpdateContinuation extends SuspendLambda implements Function3 {
  public ItemOrdering ordering;
  public boolean checked;
  public final ComplianceViewModel viewModel;

  public ItemUpdateContinuation(ComplianceViewModel viewModel, Continuation completion) {
    super(3, completion);
    this.viewModel = viewModel;
  }

  @Override
  public final Object invoke(Object object, Object object2, Object object3) {
    ItemOrdering ordering = (ItemOrdering) object;
    boolean checked = (Boolean) object2;
    Continuation completion = (Continuation) object3;
    // A new instance per call keeps the ordering and flag of concurrent calls from overwriting
    // each other's fields.
    ItemUpdateContinuation update = new ItemUpdateContinuation(this.viewModel, completion);
    update.ordering = ordering;
    update.checked = checked;
    Unit unit = Unit.INSTANCE;
    update.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    E_2.N(result);
    ItemOrdering ordering = this.ordering;
    boolean checked = this.checked;
    ComplianceViewModel viewModel = this.viewModel;
    if (checked) {
      ItemState item = viewModel.item;
      // A null item throws with the name "item" before the ordering is changed.
      Intrinsics.checkNotNullParameter(item, "item");
      // Putting position 0 again for the same item replaces its entry, so repeated checks do not
      // add duplicates.
      Integer position = 0;
      ordering.positions.put(item, position);
    } else {
      ItemState item = viewModel.item;
      Intrinsics.checkNotNullParameter(item, "item");
      ordering.removedKeys.add(item.key);
    }
    return Unit.INSTANCE;
  }
}
