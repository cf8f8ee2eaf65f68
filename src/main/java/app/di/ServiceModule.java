/*
 * Builds the per-view-model dependency graph. It creates one ServiceFactory for each switch id,
 * keeping ids 7 and 8 behind SingleCheck providers so the export factories are built once. It then
 * exposes the view-model factories as a class-to-provider map for Hilt's view model factory.
 * createDateFormatter is the common source of formatters for the ServiceFactory cases. VIEW_MODELS
 * and the factory array in getHiltViewModelMap are matched by index, so each class key gets the
 * factory whose switch id builds that class.
 */
package app.di;

import time.Clock;
import app.util.DateFormatter;

import android.content.Context;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import androidx.lifecycle.ViewModel;
import app.actions.SentFilesViewModel;
import app.eventlog.ui.EventLogViewModel;
import app.ui.actiondetails.ActionDetailsViewModel;
import app.certificate.ui.CertificateViewModel;
import app.companion.location.LocateDeviceViewModel;
import app.companion.state.CompanionViewModel;
import app.configuration.ConfigurationViewModel;
import deviceinfo.DeviceInfoViewModel;
import app.eventlog.filter.EventSourceFilterViewModel;
import app.export.ExportViewModel;
import app.notifications.NotificationsViewModel;
import app.security.ComplianceViewModel;
import app.support.SupportViewModel;
import dagger.hilt.android.components.ViewModelComponent;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ServiceModule implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent, ViewModelComponent {
    /**
     * Passed on to every ServiceFactory and read by createDateFormatter for the context.
     */
    public final AppComponent component;
    public final ServiceFactory sentFilesFactory;
    public final ServiceFactory configurationFactory;
    public final ServiceFactory certificateFactory;
    public final ServiceFactory companionFactory;
    public final ServiceFactory eventLogFactory;
    public final ServiceFactory sourceFilterFactory;
    /**
     * Typed as Provider rather than ServiceFactory because it holds the SingleCheck wrapper, not
     * the factory itself.
     */
    public final Provider lazyFileExportFactory;
    public final Provider lazyDiagnostics;
    public final ServiceFactory exportFactory;
    public final ServiceFactory notificationsFactory;
    public final ServiceFactory deviceInfoFactory;
    public final ServiceFactory locateDeviceFactory;
    public final ServiceFactory actionDetailsFactory;
    public final ServiceFactory complianceFactory;
    public final ServiceFactory supportFactory;

    public ServiceModule(AppComponent appComponent, RetainedComponent retainedComponent) {
        this.component = appComponent;
        // Each switch id given here must match the case in ServiceFactory.get() that builds the
        // intended object. The ids in these field names follow that mapping.
        this.sentFilesFactory = new ServiceFactory(appComponent, this, 0);
        this.configurationFactory = new ServiceFactory(appComponent, this, 1);
        this.certificateFactory = new ServiceFactory(appComponent, this, 2);
        this.companionFactory = new ServiceFactory(appComponent, this, 3);
        this.eventLogFactory = new ServiceFactory(appComponent, this, 4);
        this.sourceFilterFactory = new ServiceFactory(appComponent, this, 5);
        // Factories 7 and 8 are wrapped and stored as Provider. Case 6 reads both fields through
        // this.module, so they are assigned before exportFactory exists.
        this.lazyFileExportFactory = SingleCheck.provider(new ServiceFactory(appComponent, this, 7));
        this.lazyDiagnostics = SingleCheck.provider(new ServiceFactory(appComponent, this, 8));
        // Id 6 is the export view model. Its case reaches back into this module for both lazy
        // providers and createDateFormatter.
        this.exportFactory = new ServiceFactory(appComponent, this, 6);
        this.notificationsFactory = new ServiceFactory(appComponent, this, 9);
        this.deviceInfoFactory = new ServiceFactory(appComponent, this, 10);
        this.locateDeviceFactory = new ServiceFactory(appComponent, this, 11);
        this.actionDetailsFactory = new ServiceFactory(appComponent, this, 12);
        this.complianceFactory = new ServiceFactory(appComponent, this, 13);
        this.supportFactory = new ServiceFactory(appComponent, this, 14);
    }

    /**
     * Every call returns a new DateFormatter with its own Clock(16). Callers never share an
     * instance through this method.
     */
    public final DateFormatter createDateFormatter() {
        Context context = this.component.contextModule.context;
        Preconditions.checkNotNullFromProvides(context);
        // A Clock(16) is built per formatter, so no two formatters from this method share a clock
        // object.
        return new DateFormatter(context, new Clock(16));
    }

    /** The view models this module builds, in the order of their factories in getHiltViewModelMap. */
    public static final Class<?>[] VIEW_MODELS = {SentFilesViewModel.class, ConfigurationViewModel.class,
            CertificateViewModel.class, CompanionViewModel.class, EventLogViewModel.class,
            EventSourceFilterViewModel.class, ExportViewModel.class, NotificationsViewModel.class,
            DeviceInfoViewModel.class, LocateDeviceViewModel.class, ActionDetailsViewModel.class,
            ComplianceViewModel.class, SupportViewModel.class};

    /** Each view model by its factory; the activity's factory asks here for them. */
    @Override
    public final Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        // The order must match VIEW_MODELS index for index. For example, swapping the entries at
        // indexes 5 and 6 would make EventSourceFilterViewModel.class return an ExportViewModel.
        ServiceFactory[] factories = {this.sentFilesFactory, this.configurationFactory, this.certificateFactory, this.companionFactory,
                this.eventLogFactory, this.sourceFilterFactory, this.exportFactory, this.notificationsFactory, this.deviceInfoFactory,
                this.locateDeviceFactory, this.actionDetailsFactory, this.complianceFactory, this.supportFactory};
        // A new map is built on each call, but it holds the same factory objects each time.
        Map map = new HashMap();
        // The bound is the factory count, 13, which equals VIEW_MODELS' length. A longer factory
        // array would overrun VIEW_MODELS.
        for (int i = 0; i < factories.length; i++) {
            map.put(VIEW_MODELS[i], factories[i]);
        }
        return map;
    }

    /** None of them is built with assisted arguments. */
    @Override
    public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // The empty map cannot be modified, so callers can only read it.
        return Collections.emptyMap();
    }

    /** The keys of getHiltViewModelMap, none of them assisted. */
    public static Map<Class<?>, Boolean> viewModelKeys() {
        // Built from VIEW_MODELS, so it has the same 13 keys as getHiltViewModelMap, each mapped
        // to false.
        Map<Class<?>, Boolean> keys = new HashMap<>();
        for (Class<?> key : VIEW_MODELS) {
            keys.put(key, false);
        }
        return keys;
    }
}
