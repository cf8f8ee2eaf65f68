/*
 * One Function1 class serves many unrelated callbacks: kind picks a branch of invoke, target is
 * what that branch acts on, and the argument is the value delivered. Branches pad views from
 * insets, hand lists to screen adapters, build item lists for device-info and compliance screens,
 * show or hide empty states, post export progress, fill an item's text from a network response or
 * an exception, and run a suspend lambda over a FlowStore. A target or argument of the wrong type
 * for the kind fails with ClassCastException. Every branch returns Unit except kinds 4 and 14,
 * which return a computed value.
 */
package app.ui.bindings;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;

import app.actions.ui.EmptyStateAction;
import app.companion.location.LocateDeviceViewModel;
import app.databinding.ListItemBinding;
import app.databinding.ListScreenBinding;
import app.di.DeviceChecks;
import app.export.ExportViewModel;
import app.export.ProgressUpdate;
import app.flowstate.FlowStore;
import app.flowstate.ItemCollector;
import app.flowstate.ItemState;
import app.managed.ManagedConfigRepository;
import app.managed.ManagementStatusManager;
import app.security.ComplianceViewModel;
import app.ui.ItemListFragment;
import app.ui.items.CardColorItem;
import app.ui.items.StringItem;
import app.ui.items.StringResourceItem;

import config.ManagedConfig;

import deviceinfo.ConfigurationItemsLoader;
import deviceinfo.DeviceInfoViewModel;
import deviceinfo.PolicyItemBuilder;

import effects.VisibilityEffect;

import io.seldezo.companion.net.responses.CurrentAuthorization;
import io.seldezo.companion.ui.activities.actiondetails.ActionDetailsActivity;
import io.seldezo.companion.ui.activities.apppermissions.AppPermissionsActivity;
import io.seldezo.companion.ui.activities.eventlog.EventLogActivity;
import io.seldezo.companion.ui.activities.managedconfiguration.ManagedConfigurationActivity;
import io.seldezo.companion.ui.activities.support.SupportActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import providers.ValueProvider;

import app.managed.policy.LocationMode;
import app.managed.policy.PermissionsMode;

import views.ViewDragCallback;

import retrofit2.Response;

public final class BindingAction implements Function1 {
    /**
     * Receiver of the chosen branch; its required type depends on kind and ranges from a View to
     * an activity, view model, Ref, exception, collection or suspend lambda.
     */
    public final Object target;
    public final int kind;

    /**
     * Nothing here ties kind to target; the two are only matched by the casts when invoke runs.
     */
    public BindingAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // the kind selects which of the bound callbacks runs
    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (this.kind) {
            // addStatusBarHeightToPadding uses this kind, running it at once with stored insets or
            // keeping it pending.
            case 0: {
                Insets insets = (Insets) value;
                Intrinsics.checkNotNullParameter(insets, "insets");
                View view = (View) target;
                // Only the top padding changes, and it is set to the inset's top. The other sides
                // keep their current padding.
                view.setPadding(view.getPaddingLeft(), insets.top, view.getPaddingRight(), view.getPaddingBottom());
                return unit;
            }
            // Kinds 1, 2, 8 and 9 each hand the delivered list unchanged to the target screen's
            // adapter.
            case 1: {
                ((ActionDetailsActivity) target).adapter.submitList((List) value);
                return unit;
            }
            case 2: {
                ((AppPermissionsActivity) target).permissionsAdapter.submitList((List) value);
                return unit;
            }
            // Fills the device-info list with two policy items and then eight status items, in a
            // fixed order.
            case 3: {
                ItemCollector itemCollector = (ItemCollector) value;
                Intrinsics.checkNotNullParameter(itemCollector, "$this$liveItemList");
                DeviceInfoViewModel viewModel = (DeviceInfoViewModel) target;
                // Two configs are read: deviceConfig from the view model's repository, and the
                // status manager's own config again for each decision below.
                ManagedConfig deviceConfig = viewModel.configRepository.readManagedConfig();
                ManagementStatusManager managementStatusManager = viewModel.statusManager;
                boolean managed = managementStatusManager.managed;
                PermissionsMode enforcement = PermissionsMode.USER_CHOICE;
                ManagedConfigRepository repo = managementStatusManager.repo;
                // Enforcement stays USER_CHOICE unless the device is managed, the status manager's
                // config says ENFORCED and deviceConfig has a non-null enforcement, which is then
                // used.
                if (managed) {
                    ManagedConfig managedConfig = repo.readManagedConfig();
                    if ((managedConfig != null ? managedConfig.enforcement : null) == PermissionsMode.ENFORCED && deviceConfig != null) {
                        PermissionsMode deviceEnforcement = deviceConfig.enforcement;
                        if (deviceEnforcement != null) {
                            enforcement = deviceEnforcement;
                        }
                    }
                }
                boolean managedAgain = managementStatusManager.managed;
                LocationMode choice = LocationMode.USER_CHOICE;
                // Choice switches to deviceConfig's choice whenever the device is managed and the
                // status manager's choice is not USER_CHOICE, which includes a null config; that
                // value is copied as it is, null too.
                if (managedAgain) {
                    ManagedConfig managedConfig = repo.readManagedConfig();
                    if ((managedConfig != null ? managedConfig.choice : null) != choice && deviceConfig != null) {
                        choice = deviceConfig.choice;
                    }
                }
                // The resolved values go to PolicyItemBuilders of kinds 0 and 1.
                itemCollector.createItem(new PolicyItemBuilder(viewModel, 0, enforcement));
                itemCollector.createItem(new PolicyItemBuilder(viewModel, 1, choice));
                ItemState manageDeviceItem = new ItemState(null);
                manageDeviceItem.title = new StringResourceItem(2131886578);
                Context context = viewModel.context;
                // Each status text comes from DeviceInfoViewModel.statusText applied to a
                // capability check on the context made while the list is built.
                manageDeviceItem.text = DeviceInfoViewModel.statusText(DeviceChecks.canManageDevice(context));
                itemCollector.addItem(manageDeviceItem);
                ItemState timeZoneItem = new ItemState(null);
                timeZoneItem.title = new StringResourceItem(2131886585);
                timeZoneItem.text = DeviceInfoViewModel.statusText(DeviceChecks.canSetTimeZone(context));
                itemCollector.addItem(timeZoneItem);
                // The location and storage items show whether ACCESS_COARSE_LOCATION and
                // WRITE_EXTERNAL_STORAGE are granted at the time this list is built.
                ItemState locationItem = new ItemState(null);
                locationItem.title = new StringResourceItem(2131886579);
                Intrinsics.checkNotNullParameter(context, "<this>");
                locationItem.text = DeviceInfoViewModel.statusText(ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
                itemCollector.addItem(locationItem);
                // The next four items share one text resource, and these same four objects are
                // passed to the loader below.
                ItemState workProfileItem = new ItemState(null);
                workProfileItem.title = new StringResourceItem(2131886592);
                workProfileItem.text = new StringResourceItem(2131886611);
                itemCollector.addItem(workProfileItem);
                ItemState securityItem = new ItemState(null);
                securityItem.title = new StringResourceItem(2131886599);
                securityItem.text = new StringResourceItem(2131886611);
                itemCollector.addItem(securityItem);
                ItemState appsItem = new ItemState(null);
                appsItem.title = new StringResourceItem(2131886346);
                appsItem.text = new StringResourceItem(2131886611);
                itemCollector.addItem(appsItem);
                ItemState brandingItem = new ItemState(null);
                brandingItem.title = new StringResourceItem(2131886587);
                brandingItem.text = new StringResourceItem(2131886611);
                itemCollector.addItem(brandingItem);
                ItemState storageItem = new ItemState(null);
                storageItem.title = new StringResourceItem(2131886604);
                Intrinsics.checkNotNullParameter(context, "<this>");
                storageItem.text = DeviceInfoViewModel.statusText(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                itemCollector.addItem(storageItem);
                // The loader is queued on the collector's pending list only when
                // DeviceChecks.isSupported accepts the settings' SDK version. It is wrapped as
                // kind 15, so it must be a SuspendLambda.
                if (DeviceChecks.isSupported(viewModel.settings.sdkVersion)) {
                    ConfigurationItemsLoader loader = new ConfigurationItemsLoader(viewModel, workProfileItem, securityItem, appsItem, brandingItem, null);
                    itemCollector.pending.add(new BindingAction(loader));
                }
                return unit;
            }
            case 4: {
                // The argument only has to be non-null; the result is whatever the provider
                // returns at that moment.
                Intrinsics.checkNotNullParameter(value, "it");
                return ((ValueProvider) target).get();
            }
            case 5: {
                Long time = (Long) value;
                // updateLocation receives the stored lastFirst and the new time, and lastSecond is
                // written only after it returns. For lastFirst 1000 and time 1500 the call is
                // updateLocation(1000, 1500), and lastSecond then becomes 1500. A null time throws
                // at checkNotNull.
                LocateDeviceViewModel locateDeviceViewModel = (LocateDeviceViewModel) target;
                long lastFirst = locateDeviceViewModel.lastFirst;
                Intrinsics.checkNotNull(time);
                locateDeviceViewModel.updateLocation(lastFirst, time);
                locateDeviceViewModel.lastSecond = time;
                return unit;
            }
            case 6: {
                Integer count = (Integer) value;
                EventLogActivity eventLogActivity = (EventLogActivity) target;
                // Only a count of exactly 0 shows the empty layout; null or any other count hides
                // it. Both paths need the activity's binding set, or an
                // UninitializedPropertyAccessException is thrown.
                if (count != null) {
                    if (count.intValue() == 0) {
                        ListScreenBinding binding = eventLogActivity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ConstraintLayout emptyLayout = binding.contentLayout;
                        Intrinsics.checkNotNullExpressionValue(emptyLayout, "emptyLayout");
                        ViewDragCallback.show(emptyLayout, new VisibilityEffect(2));
                        return unit;
                    }
                }
                ListScreenBinding binding = eventLogActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ConstraintLayout emptyLayout = binding.contentLayout;
                Intrinsics.checkNotNullExpressionValue(emptyLayout, "emptyLayout");
                ViewDragCallback.hide(emptyLayout, new VisibilityEffect(2));
                return unit;
            }
            case 7: {
                ProgressUpdate progressUpdate = (ProgressUpdate) value;
                ExportViewModel exportViewModel = (ExportViewModel) target;
                // The result is posted before the progress, and both come from the one update.
                exportViewModel.exportResult.postValue(progressUpdate.result);
                exportViewModel.progress.postValue(progressUpdate.progress);
                return unit;
            }
            case 8: {
                ((ManagedConfigurationActivity) target).adapter.submitList((List) value);
                return unit;
            }
            case 9: {
                ((SupportActivity) target).adapter.submitList((List) value);
                return unit;
            }
            case 10: {
                ItemState itemState = (ItemState) value;
                // The Ref's element is read when this runs, so the response stored there at that
                // moment is the one used.
                Ref.ObjectRef responseRef = (Ref.ObjectRef) target;
                // Success is judged from the raw HTTP response. An organization named Team with
                // unique name team-1 gives "Team (team-1)"; a missing body or organization gives
                // "null (null)".
                if (((Response) responseRef.element).raw().isSuccessful()) {
                    CurrentAuthorization currentAuthorization = (CurrentAuthorization) ((Response) responseRef.element).body();
                    CurrentAuthorization.Organization organization;
                    if (currentAuthorization != null) {
                        organization = currentAuthorization.organization;
                    } else {
                        organization = null;
                    }
                    String text = (organization != null ? organization.name : null) + " (" + (organization != null ? organization.uniqueName : null) + ")";
                    Intrinsics.checkNotNullParameter(text, "text");
                    itemState.text = new StringItem(text);
                } else {
                    // Otherwise the raw response's message and code are shown, and the card color is
                    // changed as well.
                    okhttp3.Response rawResponse = ((Response) responseRef.element).raw();
                    // A 404 with message Not Found gives "Not Found (404)".
                    String text = rawResponse.message() + " (" + rawResponse.code() + ")";
                    Intrinsics.checkNotNullParameter(text, "text");
                    itemState.text = new StringItem(text);
                    itemState.cardColor = new CardColorItem(2131099699);
                }
                return unit;
            }
            case 11: {
                ItemState itemState = (ItemState) value;
                // The target must be an Exception, not just any Throwable, for this cast to
                // succeed.
                Throwable exception = (Exception) target;
                String message = exception.getMessage();
                // A null message falls back to the full stack trace written into a string.
                if (message == null) {
                    StringWriter stringWriter = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(stringWriter);
                    exception.printStackTrace(printWriter);
                    printWriter.flush();
                    message = stringWriter.toString();
                    Intrinsics.checkNotNullExpressionValue(message, "toString(...)");
                }
                itemState.text = new StringItem(message);
                // Uses the same card color resource as the failed-response branch of kind 10.
                itemState.cardColor = new CardColorItem(2131099699);
                return unit;
            }
            case 12: {
                List list = (List) value;
                ItemListFragment fragment = (ItemListFragment) target;
                // One EmptyStateAction built with the list goes to show for an empty list and to
                // hide otherwise, both on the binding's iconView layout.
                EmptyStateAction emptyStateAction = new EmptyStateAction(fragment, 2, list);
                if (list.isEmpty()) {
                    ListItemBinding listItemBinding = fragment.binding;
                    if (listItemBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ViewDragCallback.show((ConstraintLayout) listItemBinding.iconView, emptyStateAction);
                } else {
                    ListItemBinding listItemBinding = fragment.binding;
                    if (listItemBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ViewDragCallback.hide((ConstraintLayout) listItemBinding.iconView, emptyStateAction);
                }
                return unit;
            }
            case 13: {
                ItemCollector itemCollector = (ItemCollector) value;
                Intrinsics.checkNotNullParameter(itemCollector, "$this$mutableLiveItemList");
                ComplianceViewModel complianceViewModel = (ComplianceViewModel) target;
                // The cloud item is added only when cloud is enabled; the policy, certificate and
                // location items follow in that order either way.
                if (complianceViewModel.certificateStatusService.cloudEnabled) {
                    itemCollector.addItem(complianceViewModel.cloudItem);
                }
                itemCollector.addItem(complianceViewModel.policyItem);
                itemCollector.addItem(complianceViewModel.certificateItem);
                itemCollector.addItem(complianceViewModel.locationItem);
                return unit;
            }
            case 14:
                // An element that is the collection itself, compared by reference, prints as
                // "(this Collection)", so a collection that contains itself does not recurse.
                // Other elements go through String.valueOf, so null gives "null".
                return value == (AbstractCollection) target ? "(this Collection)" : String.valueOf(value);
            default: {
                // Kind 15's argument must be a non-null FlowStore, which is checked before
                // collectWith runs.
                FlowStore flowStore = (FlowStore) value;
                Intrinsics.checkNotNullParameter(flowStore, "list");
                // Only kind 15 reaches here from the second constructor. Any other unlisted kind
                // must carry a FlowStore argument and a SuspendLambda target.
                flowStore.collectWith((Function2) (SuspendLambda) target);
                return unit;
            }
        }
    }

    /**
     * Kind 15 is fixed here; the cast throws ClassCastException if the Function2 is not a
     * SuspendLambda.
     */
    public BindingAction(Function2 action) {
        this.kind = 15;
        this.target = (SuspendLambda) action;
    }
}
