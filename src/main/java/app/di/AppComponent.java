package app.di;

import app.messaging.CoroutineModule;
import app.messaging.MoshiModule;
import app.messaging.ScopeModule;
import app.messaging.SecurityHelpers;

import O6.u_2;

import android.content.Context;

import com.google.android.gms.internal.measurement.Q1_2;

import io.seldezo.companion.io.persistence.CompanionDatabase;

import app.client.ApiWrapper;
import app.device.api.ManagedApiClient;
import app.eventlog.EventLogger;
import app.injection.ServiceEntryPoint;
import app.location.Customizer;
import app.managed.ManagedConfigRepository;
import app.persistence.actions.ActionDao;
import app.platform.ContextModule;
import app.providers.ProviderFactory;
import app.relay.RelayDao;
import app.remote.CertificateRepository;
import app.scheduler.ActionScheduler;
import certificates.CertificateStore;

/**
 * Root of the object graph. Every G3.c_2 field wraps a SwitchingProvider id, and helper methods
 * build the unscoped objects that cases share.
 */
public final class AppComponent implements A3.a_2, D3.c_2, D3.h_2, F3.a_2, ApplicationEntryPoint, ServiceEntryPoint {
    /**
     * Refers to this same instance.
     */
    public final AppComponent self = this;
    public final ContextModule contextModule;
    public final CoroutineModule coroutineModule;
    public final ScopeModule scopeModule;
    public final MoshiModule moshiModule;
    public final G3.c_2 ioDispatcher;
    public final G3.c_2 ioContext;
    public final G3.c_2 applicationScope;
    public final G3.c_2 managedConfigRepository;
    public final G3.c_2 secureStore;
    public final G3.c_2 apiService;
    public final G3.c_2 mainDispatcher;
    public final G3.c_2 moshi;
    public final G3.c_2 actionDetailsAdapter;
    public final G3.c_2 companionDatabase;
    public final G3.c_2 tokenProviderProvider;
    public final G3.c_2 certificateChecker;
    public final G3.c_2 defaultDispatcher;
    public final G3.c_2 defaultContext;
    public final G3.c_2 defaultScope;
    public final G3.c_2 certificateService;
    public final G3.c_2 actionAdapter;
    public final G3.c_2 mapAdapter;
    public final G3.c_2 managedConfigurationService;
    public final G3.c_2 locationReporter;
    public final G3.c_2 actionProcessor;
    public final G3.c_2 contextProvider;
    public final G3.c_2 storageProvider;
    public final G3.c_2 sessionProvider;
    public final G3.c_2 tokenProvider;
    public final G3.c_2 actionFactory;
    public final G3.c_2 loggerFactory;
    public final G3.c_2 dispatcherFactory;

    /**
     * Providers are created dependencies first, e.g. ioDispatcher (3) before ioContext (2) before
     * applicationScope (1). If a provider were resolved during construction, a dependency assigned
     * later would still be read as null.
     */
    public AppComponent(ContextModule contextModule, SecurityHelpers securityHelpers, CoroutineModule coroutineModule, ScopeModule scopeModule, MoshiModule moshiModule, SecurityHelpers securityHelpers2) {
        this.contextModule = contextModule;
        this.coroutineModule = coroutineModule;
        this.scopeModule = scopeModule;
        this.moshiModule = moshiModule;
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
        tokenProviderProvider = ProviderFactory.create(this, 0);
        certificateChecker = ProviderFactory.create(this, 12);
        defaultDispatcher = ProviderFactory.create(this, 15);
        defaultContext = ProviderFactory.create(this, 14);
        defaultScope = ProviderFactory.create(this, 13);
        certificateService = ProviderFactory.create(this, 11);
        actionAdapter = ProviderFactory.create(this, 17);
        mapAdapter = ProviderFactory.create(this, 18);
        managedConfigurationService = ProviderFactory.create(this, 19);
        locationReporter = ProviderFactory.create(this, 20);
        actionProcessor = ProviderFactory.create(this, 16);
        // Ids 21–24 are wrapped with G3.d_2.a and ids 25–27 with G3.a_2.a. The earlier ids go
        // through ProviderFactory.create.
        contextProvider = G3.d_2.a(new SwitchingProvider(this, 21));
        storageProvider = G3.d_2.a(new SwitchingProvider(this, 22));
        sessionProvider = G3.d_2.a(new SwitchingProvider(this, 23));
        tokenProvider = G3.d_2.a(new SwitchingProvider(this, 24));
        actionFactory = G3.a_2.a(new SwitchingProvider(this, 25));
        loggerFactory = G3.a_2.a(new SwitchingProvider(this, 26));
        dispatcherFactory = G3.a_2.a(new SwitchingProvider(this, 27));
    }

    /**
     * Fetched from the database on every call. This method keeps no cache.
     */
    public final ActionDao actionDao() {
        CompanionDatabase database = (CompanionDatabase) companionDatabase.get();
        x5.h_2.e(database, "companionDatabase");
        ActionDao dao = database.actionDao();
        a.a_2.f(dao);
        return dao;
    }

    /**
     * Builds a new scheduler on every call, over the shared config repository.
     */
    public final ActionScheduler actionScheduler() {
        Context context = contextModule.context;
        a.a_2.f(context);
        ManagedConfigRepository configRepository = (ManagedConfigRepository) managedConfigRepository.get();
        return new ActionScheduler(context, configRepository);
    }

    /**
     * Builds a new repository per call over the database's certificate store.
     */
    public final CertificateRepository certificateRepository() {
        Context context = contextModule.context;
        a.a_2.f(context);
        CompanionDatabase database = (CompanionDatabase) companionDatabase.get();
        x5.h_2.e(database, "companionDatabase");
        CertificateStore store = database.certificateStore();
        a.a_2.f(store);
        return new CertificateRepository(context, store);
    }

    public final ApiWrapper apiWrapper() {
        // A new wrapper per call, over the shared API client.
        return new ApiWrapper((ManagedApiClient) apiService.get());
    }

    public final RelayDao relayDao() {
        CompanionDatabase database = (CompanionDatabase) companionDatabase.get();
        x5.h_2.e(database, "companionDatabase");
        RelayDao dao = database.relayDao();
        a.a_2.f(dao);
        return dao;
    }

    public final EventLogger eventLogger() {
        // Builds a new logger per call, each with its own ScopeModule. All of them share the
        // database relay DAO and the application scope.
        return new EventLogger(new ScopeModule(16), relayDao(), (u_2) applicationScope.get());
    }

    /**
     * Builds a new customizer and client on every call. If construction throws t1.d_2, the
     * exception is swallowed.
     */
    public final Customizer customizer() {
        Context context = contextModule.context;
        a.a_2.f(context);
        a.a_2.f(context);
        I1.b_2 client = null;
        try {
            if (false) {
                throw (t1.d_2) null;
            }
            int value = L1.d_2.a;
            t1.a_2 options = t1.b_2.a;
            t1.e_2 settings = t1.e_2.b;
            Q1_2 api = I1.b_2.i;
            client = new I1.b_2(context, null, api, options, settings);
        } catch (t1.d_2 e) {}
        // Without the client the customizer is created with null.
        return new Customizer(context, client);
    }
}
