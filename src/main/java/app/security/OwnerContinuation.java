/*
 * Coroutine frame for ComplianceViewModel.updateItemStatus that keeps the view model, ordering and
 * location-card counts across suspensions. On resume it stores the result, sets the label's sign
 * bit and calls updateItemStatus again, passing itself.
 */
package app.security;

import app.flowstate.ItemOrdering;
import app.location.LocationCardStatus;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
  public ComplianceViewModel pendingViewModel;
  public ItemOrdering ordering;
  public LocationCardStatus counts;
  public Object result;
  public int label;
  public final ComplianceViewModel viewModel;

  public OwnerContinuation(ComplianceViewModel viewModel, ContinuationImpl completion) {
    super(completion);
    this.viewModel = viewModel;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return ComplianceViewModel.updateItemStatus(this.viewModel, null, this);
  }
}
