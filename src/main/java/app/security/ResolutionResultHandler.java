/*
 * Handles both halves of the location-accuracy flow for a DeviceComplianceFragment. As a Task
 * failure listener, it starts the resolution carried by a ResolvableApiException through the
 * fragment's locationAccuracyResult launcher. As an activity result callback, it reloads the
 * compliance data when that resolution returns RESULT_OK.
 */
package app.security;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

public final class ResolutionResultHandler implements ActivityResultCallback, OnFailureListener {
  public final DeviceComplianceFragment fragment;

  public ResolutionResultHandler(DeviceComplianceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onActivityResult(Object result) {
    // A cancelled or other non-OK result leaves the current data untouched.
    if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
      ComplianceViewModel viewModel = this.fragment.getViewModel();
      ComplianceLoadSuspendLambda load = new ComplianceLoadSuspendLambda(viewModel, null);
      viewModel.sourceMerger.submit(load);
    }
  }

  @Override
  public void onFailure(Exception error) {
    // Failures that are not resolvable are ignored here, so no prompt is shown and nothing
    // reloads.
    if (error instanceof ResolvableApiException) {
      PendingIntent resolution = ((ResolvableApiException) error).getResolution();
      Intrinsics.checkNotNullExpressionValue(resolution, "getResolution(...)");
      IntentSender intentSender = resolution.getIntentSender();
      Intrinsics.checkNotNullExpressionValue(intentSender, "pendingIntent.intentSender");
      // The request carries no fill-in intent and zero flag mask and values, so the intent sender
      // is launched exactly as received.
      IntentSenderRequest request = new IntentSenderRequest(intentSender, null, 0, 0);
      ActivityResultLauncher launcher = this.fragment.locationAccuracyResult;
      // The launcher has to be assigned before a failure arrives, or this throws
      // UninitializedPropertyAccessException naming locationAccuracyResult.
      if (launcher == null) {
        Intrinsics.throwUninitializedPropertyAccessException("locationAccuracyResult");
        throw null;
      }
      launcher.launch(request);
    }
  }
}
