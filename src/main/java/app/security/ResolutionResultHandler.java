package app.security;

import android.app.PendingIntent;
import android.content.IntentSender;

import g0.s_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reacts to the location-settings check. A failure that offers a resolution starts that
 * resolution, and an OK result from it reloads the compliance data.
 */
public final class ResolutionResultHandler implements e.b_2, S1.d_2 {
  public final DeviceComplianceFragment fragment;

  public ResolutionResultHandler(DeviceComplianceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void c(Object result) {
    // -1 is the "OK" result code of the resolution activity
    if (((e.a_2) result).e == -1) {
      ComplianceViewModel vm = this.fragment.getViewModel();
      ComplianceLoadSuspendLambda load = new ComplianceLoadSuspendLambda(vm, null);
      vm.sourceMerger.submit(load);
    }
  }

  @Override
  public void j(Exception error) {
    // Only this error type carries a resolution PendingIntent. Other failures are dropped without
    // a prompt.
    if (error instanceof t1.j_2) {
      PendingIntent resolution = ((t1.j_2) error).e.s;
      Intrinsics.checkNotNullExpressionValue(resolution, "getResolution(...)");
      IntentSender intentSender = resolution.getIntentSender();
      Intrinsics.checkNotNullExpressionValue(intentSender, "pendingIntent.intentSender");
      e.i request = new e.i(intentSender, null, 0, 0);
      s_2 launcher = this.fragment.locationAccuracyResult;
      // The launcher must be registered on the fragment before a failure arrives, or this throws.
      if (launcher == null) {
        Intrinsics.throwUninitializedPropertyAccessException("locationAccuracyResult");
        throw null;
      }
      launcher.a(request);
    }
  }
}
