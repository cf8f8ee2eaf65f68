/*
 * Turns one UI callback into an action on a DeviceComplianceFragment, with the action chosen by
 * the variant fixed at construction. Variants 0 and 1 reload the compliance data through the view
 * model's sourceMerger. Variant 2 shows a permission dialog. Variant 3 checks the device location
 * settings and sends any failure to ResolutionResultHandler. Any other variant opens
 * AboutActivity. The argument's type depends on the variant: Boolean for 0 and 1, Integer for 2
 * and 3, and a Pair of numbers for the rest, so a wrong pairing fails its cast.
 */
package app.security;

import android.content.Intent;

import app.permission.NoOpClickListener;
import app.permission.PermissionDialogListener;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.Granularity;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.Priority;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.seldezo.companion.ui.activities.about.AboutActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class ActionHandlerLambda implements Function1 {
    public final int variant;
    public final DeviceComplianceFragment fragment;

    public ActionHandlerLambda(DeviceComplianceFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        Task<LocationSettingsResponse> settingsTask = null;
        DeviceComplianceFragment fragment = this.fragment;
        switch (this.variant) {
            case 0: {
                ((Boolean) value).booleanValue();
                // Each call builds a new load lambda and submits it, so every result triggers its
                // own reload; the Boolean value is cast but not used.
                ComplianceViewModel viewModel = fragment.getViewModel();
                ComplianceLoadSuspendLambda load = new ComplianceLoadSuspendLambda(viewModel, null);
                viewModel.sourceMerger.submit(load);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Boolean) value).booleanValue();
                ComplianceViewModel viewModel = fragment.getViewModel();
                ComplianceLoadSuspendLambda load = new ComplianceLoadSuspendLambda(viewModel, null);
                viewModel.sourceMerger.submit(load);
                return Unit.INSTANCE;
            }
            case 2: {
                Integer code = (Integer) value;
                // The theme, title, message and button labels all come from resource ids; the
                // Integer argument is not used.
                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(fragment.requireContext(), 2131951618);
                dialog.setTitle(2131886394);
                dialog.setMessage(2131886393);
                // The positive button hands the fragment to PermissionDialogListener with variant
                // 2; the negative button only closes the dialog.
                PermissionDialogListener allowButton = new PermissionDialogListener(2, fragment);
                dialog.setPositiveButton(2131886391, allowButton);
                NoOpClickListener cancelButton = new NoOpClickListener();
                dialog.setNegativeButton(2131886392, cancelButton);
                dialog.create().show();
                return Unit.INSTANCE;
            }
            case 3: {
                Integer code = (Integer) value;
                // Without an attached activity the settings client cannot be built, so the check
                // is skipped and the call just returns Unit.
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    // Checks the location settings for a balanced-power request
                    try {
                        if (false) {
                            throw (ApiException) null;
                        }
                        // The request uses intervals of 5 and 15 minutes, each converted to
                        // milliseconds first.
                        LocationRequest.Builder requestBuilder = new LocationRequest.Builder(0L);
                        TimeUnit minutes = TimeUnit.MINUTES;
                        // 5 minutes becomes 300000 ms and 15 minutes becomes 900000 ms; the
                        // interval passed to the builder is 0.
                        requestBuilder.setMinUpdateIntervalMillis(minutes.toMillis(5));
                        requestBuilder.setMaxUpdateDelayMillis(minutes.toMillis(15));
                        requestBuilder.setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL);
                        requestBuilder.setPriority(Priority.PRIORITY_BALANCED_POWER_ACCURACY);
                        LocationRequest request = requestBuilder.build();
                        // The settings request takes a list, which here holds only the one
                        // balanced-power request.
                        ArrayList list = new ArrayList();
                        list.add(request);
                        SettingsClient settingsClient = LocationServices.getSettingsClient(activity);
                        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(list).setAlwaysShow(true).build();
                        settingsTask = settingsClient.checkLocationSettings(settingsRequest);
                    } catch (ApiException ignored) {
                    }
                    // settingsTask is still null if the block above ended in the catch, and then
                    // no listener is attached.
                    if (settingsTask != null) {
                        ResolutionResultHandler handler = new ResolutionResultHandler(fragment);
                        // Only failures are handled, on the main thread, and a success does
                        // nothing here; a resolvable failure later leads to a reload through the
                        // fragment's locationAccuracyResult launcher.
                        settingsTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, handler);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                // The first number is passed on as the title extra and the second as the resource
                // extra, so (a, b) opens AboutActivity with title a and resource b.
                Pair pair = (Pair) value;
                int title = ((Number) pair.getFirst()).intValue();
                int resource = ((Number) pair.getSecond()).intValue();
                Intent intent = new Intent(fragment.getContext(), AboutActivity.class);
                intent.putExtra("io.seldezo.companion.ui.activities.AboutActivity.EXTRA_TITLE", title);
                intent.putExtra("io.seldezo.companion.ui.activities.AboutActivity.EXTRA_RESOURCE", resource);
                fragment.startActivity(intent);
                return Unit.INSTANCE;
            }
        }
    }
}
