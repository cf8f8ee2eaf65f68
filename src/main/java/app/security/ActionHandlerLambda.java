package app.security;

import android.content.Intent;

import app.permission.NoOpClickListener;
import app.permission.PermissionDialogListener;

import com.google.android.gms.location.LocationRequest;

import g7.l_2;

import io.seldezo.companion.ui.activities.about.AboutActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

/**
 * The variant selects the action. 0 and 1 reload compliance, 2 shows a permission dialog, 3 checks
 * location settings, and any other value opens AboutActivity.
 */
public final class ActionHandlerLambda implements Function1 {
    public final int variant;
    public final DeviceComplianceFragment fragment;

    public ActionHandlerLambda(DeviceComplianceFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        S1.o_2 settingsTask = null;
        DeviceComplianceFragment fragment = this.fragment;
        switch (this.variant) {
            case 0: {
                ((Boolean) value).booleanValue();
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
                // The positive button delegates to PermissionDialogListener variant 2. The
                // negative button only closes the dialog.
                N.k_2 dialog = new N.k_2(fragment.U(), 2131951618);
                h.b_2 prompt = (h.b_2) dialog.r;
                prompt.d = prompt.a.getText(2131886394);
                prompt.f = prompt.a.getText(2131886393);
                PermissionDialogListener allowButton = new PermissionDialogListener(2, fragment);
                prompt.g = prompt.a.getText(2131886391);
                prompt.h = allowButton;
                NoOpClickListener cancelButton = new NoOpClickListener();
                prompt.i = prompt.a.getText(2131886392);
                prompt.j = cancelButton;
                dialog.a().show();
                return Unit.INSTANCE;
            }
            case 3: {
                Integer code = (Integer) value;
                // With no host activity, for example when the fragment is detached, no settings
                // check happens.
                h.g_2 activity = fragment.o();
                if (activity != null) {
                    // Checks the location settings for a high-accuracy request
                    try {
                        if (false) {
                            throw (t1.d_2) null;
                        }
                        // The request uses intervals of 5 and 15 minutes, each converted to a
                        // duration first.
                        L1.c_2 requestBuilder = new L1.c_2(0L);
                        int durationMarker = N6.a_2.t;
                        N6.c_2 minutes = N6.c_2.MINUTES;
                        requestBuilder.c(N6.a_2.d(l_2.J(5, minutes)));
                        requestBuilder.b(N6.a_2.d(l_2.J(15, minutes)));
                        L1.l_2.b(0);
                        requestBuilder.j = 0;
                        L1.l_2.a(102);
                        requestBuilder.a = 102;
                        LocationRequest request = requestBuilder.a();
                        ArrayList list = new ArrayList();
                        list.add(request);
                        int locationApiMarker = L1.d_2.a;
                        t1.f_2 settingsClient = new I1.b_2(activity, activity, I1.b_2.i, t1.b_2.a, t1.e_2.b);
                        L1.e_2 settingsRequest = new L1.e_2(list, true, false);
                        a2.d_2 callBuilder = a2.d_2.b();
                        callBuilder.d = new C.b_2(10, settingsRequest);
                        callBuilder.c = 2426;
                        settingsTask = settingsClient.b(0, callBuilder.a());
                    } catch (t1.d_2 ignored) {
                    }
                    // The task stays null when building the request throws, and then no handler is
                    // attached.
                    if (settingsTask != null) {
                        ResolutionResultHandler handler = new ResolutionResultHandler(fragment);
                        // ResolutionResultHandler turns a resolvable settings failure into a
                        // system prompt.
                        settingsTask.b(S1.i.a, handler);
                    }
                }
                return Unit.INSTANCE;
            }
            // Expects a Pair of two Numbers, a title and a resource. Both are passed to
            // AboutActivity as int extras.
            default: {
                Pair pair = (Pair) value;
                int title = ((Number) pair.getFirst()).intValue();
                int resource = ((Number) pair.getSecond()).intValue();
                Intent intent = new Intent(fragment.q(), AboutActivity.class);
                intent.putExtra("io.seldezo.companion.ui.activities.AboutActivity.EXTRA_TITLE", title);
                intent.putExtra("io.seldezo.companion.ui.activities.AboutActivity.EXTRA_RESOURCE", resource);
                fragment.Y(intent);
                return Unit.INSTANCE;
            }
        }
    }
}
