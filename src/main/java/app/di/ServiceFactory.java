/*
 * Builds the app's view models and two export factories on demand, one kind per instance, chosen
 * by switchId. ServiceModule creates one instance for each id and hands them out as providers.
 * Each call to get() builds a new object, and most dependencies come from the shared AppComponent.
 * Date formatters come from ServiceModule.createDateFormatter. The export view model (case 6) also
 * needs the two export factories, which come from ServiceModule's lazy providers, whose get() runs
 * cases 7 and 8 of this same class.
 */
package app.di;

import app.actions.SentFilesViewModel;
import app.ui.actiondetails.ActionDetailsViewModel;
import app.certificate.CertificateChecker;
import app.certificate.CertificateUpdater;
import app.certificate.ui.CertificateViewModel;
import app.companion.location.LocateDeviceViewModel;
import app.companion.state.CompanionViewModel;
import app.configuration.ConfigurationViewModel;
import app.device.api.ManagedApiClient;
import deviceinfo.DeviceInfoViewModel;
import app.eventlog.ui.EventLogViewModel;
import app.eventlog.filter.EventSourceFilterViewModel;
import app.export.ExportViewModel;
import app.export.eventlog.EventLogCsvTask;
import app.exporter.ExportManager;
import app.location.AvailabilityMonitor;
import app.location.LocationNotifier;
import app.location.LocationSettingsChecker;
import app.location.LocationStatusMonitor;
import app.managed.ManagedConfigRepository;
import app.managed.ManagementStatusManager;
import time.Clock;
import app.notifications.NotificationsViewModel;
import app.persistence.actions.ActionDao;
import app.push.PushDeviceService;
import app.security.ComplianceViewModel;
import app.settings.SettingsRepository;
import app.support.SupportViewModel;
import app.util.DateFormatter;
import app.util.DeviceRepository;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import java.io.File;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceFactory implements Provider {
    /**
     * Most cases take their dependencies from here, either through a component provider's get() or
     * through a component method such as actionDao().
     */
    public final AppComponent component;
    /**
     * Source of date formatters and of the two lazy export-factory providers. Case 6 also reads
     * module.component, which ServiceModule sets to the same AppComponent it passes in here.
     */
    public final ServiceModule module;
    /**
     * Fixed at construction, so a given instance always builds the same kind of object. Only 0
     * through 14 have a case.
     */
    public final int switchId;

    public ServiceFactory(AppComponent component, ServiceModule serviceModule, int switchId) {
        this.component = component;
        this.module = serviceModule;
        this.switchId = switchId;
    }

    // Each switchId builds one of the objects provided by ServiceModule.
    @Override // Provider
    public final Object get() {
        // Local alias. Some cases read the same component through this.component instead, which is
        // the same object.
        AppComponent appComponent = this.component;
        switch (this.switchId) {
            case 0:
                // The application scope is cast from the untyped provider. Every call yields a new
                // SentFilesViewModel with a new DateFormatter.
                CoroutineScope scope = (CoroutineScope) appComponent.applicationScope.get();
                return new SentFilesViewModel(scope, this.module.createDateFormatter(), this.component.actionDao());
            case 1:
                Context context = appComponent.contextModule.context;
                // Throws here if the context module holds null, instead of building a view model
                // around a null context.
                Preconditions.checkNotNullFromProvides(context);
                ManagedConfigRepository configRepository = (ManagedConfigRepository) appComponent.managedConfigRepository.get();
                return new ConfigurationViewModel(context, configRepository, (ManagementStatusManager) this.component.managementStatusManager.get(), this.component.locationSettingsChecker());
            case 2:
                return new CertificateViewModel((CertificateChecker) appComponent.certificateChecker.get());
            case 3:
                SettingsRepository settingsRepository = (SettingsRepository) appComponent.settingsRepository.get();
                CertificateChecker checker = (CertificateChecker) appComponent.certificateChecker.get();
                ManagementStatusManager statusManager = (ManagementStatusManager) appComponent.managementStatusManager.get();
                LocationSettingsChecker settingsChecker = this.component.locationSettingsChecker();
                // The monitor is built fresh for each CompanionViewModel rather than taken from
                // the component. Its status manager comes from a second get() on the same provider
                // used on the line above.
                LocationStatusMonitor monitor = new LocationStatusMonitor(settingsChecker, (ManagementStatusManager) this.component.managementStatusManager.get());
                ManagedConfigRepository configRepository2 = (ManagedConfigRepository) this.component.managedConfigRepository.get();
                LocationNotifier notifier = (LocationNotifier) this.component.locationNotifier.get();
                ManagedApiClient managedApiClient = (ManagedApiClient) this.component.apiService.get();
                // Throws if the provider returned null, before a new PushDeviceService is wrapped
                // around the client for this view model.
                Intrinsics.checkNotNullParameter(managedApiClient, "apiService");
                return new CompanionViewModel(settingsRepository, checker, statusManager, monitor, configRepository2, notifier, new PushDeviceService(managedApiClient));
            case 4:
                // Cases 4 and 5 each ask the component for the event log DAO and need nothing
                // else.
                return new EventLogViewModel(appComponent.eventLogDao());
            case 5:
                return new EventSourceFilterViewModel(appComponent.eventLogDao());
            case 6:
                // This Clock(16) belongs to ExportViewModel alone. The DateFormatter from
                // createDateFormatter builds a separate Clock of its own.
                Clock clock = new Clock(16);
                // This formatter goes to ExportViewModel. The task below calls createDateFormatter
                // again, so the two never share a formatter or its Clock.
                DateFormatter dateFormatter = this.module.createDateFormatter();
                // module.component is the same AppComponent as appComponent, so the context and
                // scope read here match those used by the other cases.
                AppComponent appComponent2 = this.module.component;
                Context context2 = appComponent2.contextModule.context;
                Preconditions.checkNotNullFromProvides(context2);
                CoroutineScope coroutineScope = (CoroutineScope) appComponent2.applicationScope.get();
                // The same context field is read and checked a second time for the CSV task. Both
                // reads give the manager and the task one context.
                Context context3 = appComponent2.contextModule.context;
                Preconditions.checkNotNullFromProvides(context3);
                EventLogCsvTask eventLogCsvTask = new EventLogCsvTask(context3, (CoroutineScope) appComponent2.applicationScope.get(), appComponent2.eventLogDao(), this.module.createDateFormatter());
                // Both providers are SingleCheck wrappers. The first get() runs case 7 or 8, and
                // later calls return that same instance, so every ExportViewModel from one
                // ServiceModule shares these factories.
                FileExportFactory fileExportFactory = (FileExportFactory) this.module.lazyFileExportFactory.get();
                DiagnosticsExportFactory diagnosticsExportFactory = (DiagnosticsExportFactory) this.module.lazyDiagnostics.get();
                // These checks throw before ExportManager is built, so the manager never receives
                // a null context, scope or factory.
                Intrinsics.checkNotNullParameter(context2, "context");
                Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
                Intrinsics.checkNotNullParameter(fileExportFactory, "fileExportSourceFactory");
                Intrinsics.checkNotNullParameter(diagnosticsExportFactory, "diagnosticsExportFactory");
                // ExportManager is filled in field by field after construction. All six
                // assignments must happen before the return; otherwise ExportViewModel receives a
                // partly set manager.
                ExportManager exportManager = new ExportManager(0);
                exportManager.context = context2;
                exportManager.coroutineScope = coroutineScope;
                exportManager.eventLogTask = eventLogCsvTask;
                exportManager.fileExportSourceFactory = fileExportFactory;
                exportManager.diagnosticsExportFactory = diagnosticsExportFactory;
                File filesDir = context2.getFilesDir();
                // The logs directory is the child named logs under the app's files directory. For
                // example, if getFilesDir() is F, it is F/logs.
                exportManager.logsDirectory = new File(filesDir, "logs");
                return new ExportViewModel(clock, dateFormatter, exportManager);
            case 7:
                // Cases 7 and 8 pass this factory, whose switchId is 7 or 8, to the new export
                // factory. They are reached only through the SingleCheck providers in
                // ServiceModule.
                return new FileExportFactory(this);
            case 8:
                return new DiagnosticsExportFactory(this);
            case 9:
                ActionDao actionDao = appComponent.actionDao();
                LocationNotifier notifier2 = (LocationNotifier) appComponent.locationNotifier.get();
                return new NotificationsViewModel(actionDao, notifier2);
            case 10:
                ManagedConfigRepository configRepository3 = (ManagedConfigRepository) appComponent.managedConfigRepository.get();
                ManagementStatusManager statusManager2 = (ManagementStatusManager) appComponent.managementStatusManager.get();
                DeviceRepository repository = appComponent.deviceRepository();
                DateFormatter dateFormatter2 = this.module.createDateFormatter();
                // A fourth formatter source: each DeviceInfoViewModel also gets a new
                // DateFormatter with its own Clock.
                return new DeviceInfoViewModel(configRepository3, statusManager2, repository, dateFormatter2);
            case 11:
                CertificateChecker checker2 = (CertificateChecker) appComponent.certificateChecker.get();
                LocationNotifier notifier3 = (LocationNotifier) appComponent.locationNotifier.get();
                return new LocateDeviceViewModel(checker2, notifier3, appComponent.actionDao());
            case 12:
                return new ActionDetailsViewModel(appComponent.actionDao());
            case 13:
                ManagementStatusManager statusManager3 = (ManagementStatusManager) appComponent.managementStatusManager.get();
                LocationSettingsChecker settingsChecker2 = this.component.locationSettingsChecker();
                // As in case 3, a new LocationStatusMonitor is made for each view model, with a
                // second read of the status manager provider.
                LocationStatusMonitor monitor2 = new LocationStatusMonitor(settingsChecker2, (ManagementStatusManager) this.component.managementStatusManager.get());
                AvailabilityMonitor availabilityMonitor = (AvailabilityMonitor) appComponent.availabilityMonitor.get();
                // Unlike the other providers, this one's result needs no cast to
                // CertificateUpdater.
                CertificateUpdater certificateUpdater = appComponent.certificateService.get();
                CertificateChecker certificateChecker = (CertificateChecker) appComponent.certificateChecker.get();
                return new ComplianceViewModel(statusManager3, monitor2, availabilityMonitor, certificateUpdater, certificateChecker);
            case 14:
                Context context4 = appComponent.contextModule.context;
                Preconditions.checkNotNullFromProvides(context4);
                ManagedApiClient managedApiClient2 = (ManagedApiClient) appComponent.apiService.get();
                ManagedConfigRepository configRepository4 = (ManagedConfigRepository) appComponent.managedConfigRepository.get();
                ManagementStatusManager statusManager4 = (ManagementStatusManager) appComponent.managementStatusManager.get();
                LocationSettingsChecker settingsChecker3 = this.component.locationSettingsChecker();
                // Gathers the context, API client, configuration, status manager and location
                // settings checker for the support screen. The context goes through the same null
                // check as in the other cases.
                return new SupportViewModel(context4, managedApiClient2, configRepository4, statusManager4, settingsChecker3);
        }
        // Reached only for an id with no case, for example 15. The error carries that id.
        throw new AssertionError(this.switchId);
    }
}
