/*
 * A no-argument callback that calls trigger(1) on one of the view model's item sources, picked by
 * variant: 0 for policy items, 1 for managed items, 2 for certificate items and any other value
 * for location items.
 */
package app.security;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TriggerAction implements Function0 {
  public final int variant;
  public final ComplianceViewModel viewModel;

  public TriggerAction(ComplianceViewModel viewModel, int variant) {
    this.variant = variant;
    this.viewModel = viewModel;
  }

  @Override
  public final Object invoke() {
    switch (variant) {
      case 0:
        this.viewModel.policyItems.trigger(1);
        return Unit.INSTANCE;
      case 1:
        this.viewModel.managedItems.trigger(1);
        return Unit.INSTANCE;
      case 2:
        this.viewModel.certificateItems.trigger(1);
        return Unit.INSTANCE;
      // Every variant other than 0, 1 and 2, including negative values, falls through to the
      // location items.
      default:
        this.viewModel.locationItems.trigger(1);
        return Unit.INSTANCE;
    }
  }
}
