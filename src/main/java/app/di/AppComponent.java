/*
 * Holds the application's object graph. The constructor stores the modules and creates one
 * provider field per dependency that is shared across builds. Each field is tagged with a case
 * number that SwitchingProvider.get runs on demand, and that case code calls back into this
 * component's fields and helper methods for its own dependencies. Helper methods such as
 * actionDao, certificateRepository, eventLogger and locationSettingsChecker build new objects on
 * every call. The component also serves as Hilt's entry point for fragments, activity-retained
 * components and services, and it injects MessagingService directly. No provider's get() may run
 * before the constructor has assigned every field.
 */
package app.di;

import time.Clock;
import app.certificate.SecurityHelpers;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.FusedLocationProviderClient;

import io.seldezo.companion.io.persistence.CompanionDatabase;

import app.client.ApiWrapper;
import app.device.api.ManagedApiClient;
import app.eventlog.EventLogger;
import push.ServiceEntryPoint;
import app.location.LocationSettingsChecker;
import app.managed.ManagementStatusManager;
import app.certificate.CertificateUpdater;
import app.managed.ManagedConfigRepository;
import app.persistence.actions.ActionDao;
import app.platform.ContextModule;
import app.providers.ProviderFactory;
import app.eventlog.EventLogDao;
import app.remote.CertificateRepository;
import app.scheduler.ActionScheduler;
import app.util.DeviceRepository;
import certificates.CertificateStore;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import kotlin.jvm.internal.Intrinsics;

import android.app.Service;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import app.push.PushRegistrar;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import io.seldezo.companion.model.fcm.MessagingService;
import java.util.Collections;
import java.util.Set;
import jobs.FindMyDeviceStateScheduler;
import action.sync.ActionService;

/**
 * Root of the object graph. Every Provider field wraps a SwitchingProvider id, and helper methods
 * build the unscoped objects that cases share.
 */
public final class AppComponent implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent, ApplicationEntryPoint, ServiceEntryPoint, ServiceComponent {
    /**
     * Lets the anonymous builders below hand out the outer component without writing
     * AppComponent.this.
     */
    public final AppComponent self = this;
    public final ContextModule contextModule;
    public final CoroutineModule coroutineModule;
    public final Clock clock;
    public final MoshiModule moshiModule;
    public final Provider ioDispatcher;
    public final Provider ioContext;
    public final Provider applicationScope;
    public final Provider managedConfigRepository;
    public final Provider secureStore;
    public final Provider apiService;
    public final Provider mainDispatcher;
    public final Provider moshi;
    public final Provider actionDetailsAdapter;
    public final Provider<CompanionDatabase> companionDatabase;
    public final Provider<PushRegistrar> fcmRegistrationService;
    public final Provider certificateChecker;
    public final Provider defaultDispatcher;
    public final Provider defaultContext;
    public final Provider defaultScope;
    public final Provider<CertificateUpdater> certificateService;
    public final Provider actionAdapter;
    public final Provider mapAdapter;
    public final Provider<ManagementStatusManager> managementStatusManager;
    public final Provider locationNotifier;
    public final Provider<ActionService> actionProcessor;
    public final javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>> actionWorkerFactory;
    public final javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>> actionWorkerAsyncFactory;
    public final javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>> certificateWorkerAsyncFactory;
    public final javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>> findMyDeviceWorkerFactory;
    public final Provider<FindMyDeviceStateScheduler> findMyDeviceStateScheduler;
    public final Provider settingsRepository;
    public final Provider availabilityMonitor;

    /**
     * Only stores modules and wires providers. Nothing in the graph is built until some provider's
     * get() runs.
     */
    public AppComponent(ContextModule contextModule, SecurityHelpers securityHelpers, CoroutineModule coroutineModule, Clock clock, MoshiModule moshiModule, SecurityHelpers securityHelpers2) {
        this.contextModule = contextModule;
        this.coroutineModule = coroutineModule;
        this.clock = clock;
        this.moshiModule = moshiModule;
        // The number given with each field is the case in SwitchingProvider.get that builds its
        // value. For example, 3 yields Dispatchers.IO and 8 yields the Room database. The case
        // code reads these fields only when it runs, so the assignment order here does not have to
        // follow the dependency order. ioContext (case 2) needs ioDispatcher (case 3), yet both
        // are simply assigned.
        ioDispatcher = ProviderFactory.create(this, 3);
        ioContext = ProviderFactory.create(this, 2);
        applicationScope = ProviderFactory.create(this, 1);
        managedConfigRepository = ProviderFactory.create(this, 4);
        secureStore = ProviderFactory.create(this, 6);
        apiService = ProviderFactory.create(this, 5);
        mainDispatcher = ProviderFactory.create(this, 7);
        moshi = ProviderFactory.create(this, 10);
        actionDetailsAdapter = ProviderFactory.create(this, 9);
        companionDatabase = ProviderFactory.create(this, 8);
        fcmRegistrationService = ProviderFactory.create(this, 0);
        certificateChecker = ProviderFactory.create(this, 12);
        defaultDispatcher = ProviderFactory.create(this, 15);
        defaultContext = ProviderFactory.create(this, 14);
        defaultScope = ProviderFactory.create(this, 13);
        certificateService = ProviderFactory.create(this, 11);
        actionAdapter = ProviderFactory.create(this, 17);
        mapAdapter = ProviderFactory.create(this, 18);
        managementStatusManager = ProviderFactory.create(this, 19);
        locationNotifier = ProviderFactory.create(this, 20);
        actionProcessor = ProviderFactory.create(this, 16);
        // Ids 21–24 are wrapped with SingleCheck.provider and ids 25–27 with DoubleCheck.provider. The earlier ids go
        // through ProviderFactory.create.
        actionWorkerFactory = SingleCheck.provider(new SwitchingProvider(this, 21));
        actionWorkerAsyncFactory = SingleCheck.provider(new SwitchingProvider(this, 22));
        certificateWorkerAsyncFactory = SingleCheck.provider(new SwitchingProvider(this, 23));
        findMyDeviceWorkerFactory = SingleCheck.provider(new SwitchingProvider(this, 24));
        findMyDeviceStateScheduler = DoubleCheck.provider(new SwitchingProvider(this, 25));
        settingsRepository = DoubleCheck.provider(new SwitchingProvider(this, 26));
        availabilityMonitor = DoubleCheck.provider(new SwitchingProvider(this, 27));
    }

    /**
     * The component as the application builds it: its context from the application's module, the
     * other modules new.
     */
    public AppComponent(ApplicationContextModule applicationContextModule) {
        // Both SecurityHelpers parameters are passed as null. The ContextModule carries the
        // context that Hilt's application module provides.
        this(new ContextModule(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), 0), null, new CoroutineModule(), new Clock(16), new MoshiModule(), null);
    }

    /**
     * Asks the companionDatabase provider on every call, so the DAO comes from whatever database
     * that provider returns. A null database or DAO throws NullPointerException here instead of
     * reaching the caller.
     */
    public final ActionDao actionDao() {
        CompanionDatabase database = companionDatabase.get();
        Intrinsics.checkNotNullParameter(database, "companionDatabase");
        ActionDao dao = database.actionDao();
        Preconditions.checkNotNullFromProvides(dao);
        return dao;
    }

    /**
     * A new scheduler on each call, built over the application context and the managed-config
     * repository from case 4.
     */
    public final ActionScheduler actionScheduler() {
        Context context = contextModule.context;
        Preconditions.checkNotNullFromProvides(context);
        ManagedConfigRepository configRepository = (ManagedConfigRepository) managedConfigRepository.get();
        return new ActionScheduler(context, configRepository);
    }

    /**
     * A new repository on each call, backed by the database's certificate store. Case 11 calls
     * this twice per CertificateUpdater and so ends up with two repositories.
     */
    public final CertificateRepository certificateRepository() {
        Context context = contextModule.context;
        Preconditions.checkNotNullFromProvides(context);
        CompanionDatabase database = companionDatabase.get();
        Intrinsics.checkNotNullParameter(database, "companionDatabase");
        CertificateStore store = database.certificateStore();
        Preconditions.checkNotNullFromProvides(store);
        return new CertificateRepository(context, store);
    }

    /**
     * A new wrapper on each call, around whatever client the apiService provider (case 5) returns.
     */
    public final ApiWrapper apiWrapper() {
        return new ApiWrapper((ManagedApiClient) apiService.get());
    }

    /**
     * Same null rules as actionDao. eventLogger() calls this once for every logger it builds, so
     * each logger asks the database provider again.
     */
    public final EventLogDao eventLogDao() {
        CompanionDatabase database = companionDatabase.get();
        Intrinsics.checkNotNullParameter(database, "companionDatabase");
        EventLogDao dao = database.eventLogDao();
        Preconditions.checkNotNullFromProvides(dao);
        return dao;
    }

    public final EventLogger eventLogger() {
        // Builds a new logger per call, each with its own Clock. All of them share the
        // database relay DAO and the application scope.
        return new EventLogger(new Clock(16), eventLogDao(), (CoroutineScope) applicationScope.get());
    }

    /**
     * Builds a new checker and client on every call. If construction throws ApiException, the
     * exception is swallowed.
     */
    public final LocationSettingsChecker locationSettingsChecker() {
        Context context = contextModule.context;
        Preconditions.checkNotNullFromProvides(context);
        Preconditions.checkNotNullFromProvides(context);
        FusedLocationProviderClient client = null;
        try {
            if (false) {
                throw (ApiException) null;
            }
            // If this call succeeds, each checker gets its own fused-location client, because the
            // client is created inside this method.
            client = LocationServices.getFusedLocationProviderClient(context);
        } catch (ApiException e) {}
        // Without the client the checker is created with null.
        return new LocationSettingsChecker(context, client);
    }

    /** A new repository per call, over the application's context. */
    public final DeviceRepository deviceRepository() {
        Context context = contextModule.context;
        Preconditions.checkNotNullFromProvides(context);
        return new DeviceRepository(context);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // An empty set means no value is bound for this flag, so the choice is left to Hilt's own
        // default.
        return Collections.emptySet();
    }

    /** Each activity's retained component sits over this one. */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Returns a fresh builder on every call.
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                // The holder is ignored, so no saved state reaches the retained component.
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                // Each build() makes a new RetainedComponent and hands it this component.
                return new RetainedComponent(self);
            }
        };
    }

    /** A service's component is this one, which injects the messaging service. */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(Service service) {
                // The service instance is ignored.
                return this;
            }

            @Override
            public ServiceComponent build() {
                // Every service gets this same component, so all services share its providers and
                // any objects those providers cache.
                return self;
            }
        };
    }

    @Override
    public void inject(MessagingService service) {
        // Each injection gets a new Clock. The registrar (case 0) and the action processor (case
        // 16) come from their providers, so whether services share them depends on how those
        // providers cache.
        service.clock = new Clock(16);
        service.fcmRegistrationService = (PushRegistrar) fcmRegistrationService.get();
        service.actionService = (ActionService) actionProcessor.get();
    }
}
