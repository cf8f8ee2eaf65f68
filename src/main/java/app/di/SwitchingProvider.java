package app.di;

import app.messaging.CertificateInstaller;
import app.messaging.CoroutineModule;
import app.messaging.MoshiModule;
import app.messaging.ScopeModule;
import app.messaging.SecurityHelpers;

import O6.n0_2;
import O6.s_2;
import O6.u_2;
import O6.w_2;

import action.sync.ActionProcessor;
import action.sync.PendingActionFetcher;
import action.sync.StatusUpdateRetrier;

import android.content.Context;

import com.google.android.gms.internal.measurement.Q1_2;

import io.seldezo.companion.io.persistence.CompanionDatabase;
import io.seldezo.companion.model.actions.domain.Action;
import io.seldezo.companion.model.actions.domain.ActionDetails;
import io.seldezo.companion.model.actions.domain.OpenFileAction;
import io.seldezo.companion.model.actions.domain.OpenSeldezoAppAction;
import io.seldezo.companion.model.actions.domain.RegisterRemoteSupportAction;

import app.actions.ActionType;
import app.bridge.ApiBridge;
import app.certificate.CertificateChecker;
import app.certificate.CertificateService;
import app.client.ApiWrapper;
import app.config.ConfigAccessor;
import app.database.DatabaseCallback;
import app.device.api.ManagedApiClient;
import app.download.FileDownloader;
import app.eventlog.EventLogger;
import app.files.FileCache;
import app.location.AvailabilityMonitor;
import app.location.Customizer;
import app.location.LocationNotifier;
import app.location.LocationReporter;
import app.managed.ManagedConfigRepository;
import app.managed.ManagedConfigurationService;
import app.network.ApiCallHandler;
import app.persistence.actions.ActionDao;
import app.platform.ContextModule;
import app.relay.RelayDao;
import app.remote.ActionRemoteClient;
import app.remote.CertificateRepository;
import app.remote.ManagementHolder;
import app.remote.SyncCoordinator;
import app.scheduler.ActionScheduler;
import app.scheduler.ScheduleHelper;
import app.security.SecureStore;
import app.settings.SettingsRepository;
import app.token.TokenProvider;
import app.trust.MultiCertificateChecker;
import certificates.CertificateStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import w0.t_2;

import w3.z_2;

/**
 * Serves every binding of AppComponent through one class: switchId picks what get() builds, and
 * each id must match the one the component passes in its constructor.
 */
public final class SwitchingProvider implements G3.c_2 {
    public final AppComponent component;
    public final int switchId;

    public SwitchingProvider(AppComponent component, int switchId) {
        this.component = component;
        this.switchId = switchId;
    }

    /**
     * Each call constructs a new object for the id. No caching happens here, so any reuse comes
     * from the wrapper the component puts around this provider. Dependencies are read from
     * component fields only when get() runs.
     */
    @Override
    public final Object get() {
        AppComponent component = this.component;
        int id = switchId;
        switch (id) {
            case 0:
                {
                    Context context = component.contextModule.context;
                    a.a_2.f(context);
                    u_2 scope = (u_2) component.applicationScope.get();
                    ManagedConfigRepository configRepository = (ManagedConfigRepository) component.managedConfigRepository.get();
                    ManagedApiClient apiService = (ManagedApiClient) component.apiService.get();
                    // A new ApiCallHandler is made on every call, over the shared API client from
                    // case 5.
                    ApiCallHandler callHandler = new ApiCallHandler(apiService, 1);
                    s_2 dispatcher = (s_2) component.mainDispatcher.get();
                    EventLogger eventLogger = component.eventLogger();
                    return new TokenProvider(context, scope, configRepository, callHandler, dispatcher, eventLogger);
                }
            case 1:
                {
                    CoroutineModule coroutineModule = component.coroutineModule;
                    // The application scope is built on the io context from case 2, so code
                    // launched in it defaults to that context.
                    n5.h_2 coroutineContext = (n5.h_2) component.ioContext.get();
                    x5.h_2.e(coroutineContext, "coroutineContext");
                    return w_2.b(coroutineContext);
                }
            case 2:
                {
                    CoroutineModule coroutineModule = component.coroutineModule;
                    s_2 dispatcher = (s_2) component.ioDispatcher.get();
                    x5.h_2.e(dispatcher, "coroutineDispatcher");
                    // The io context is the io dispatcher from case 3 combined with a new n0_2
                    // element. Case 14 builds the default context the same way from the default
                    // dispatcher.
                    n5.h_2 coroutineContext = C2.b_2.Q(dispatcher, new n0_2());
                    a.a_2.f(coroutineContext);
                    return coroutineContext;
                }
            case 3:
                {
                    CoroutineModule coroutineModule = component.coroutineModule;
                    V6.e_2 defaultDispatcher = O6.F_2.a;
                    // This is a static field, so every call returns the same dispatcher object.
                    V6.d_2 ioDispatcher = V6.d_2.s;
                    a.a_2.f(ioDispatcher);
                    return ioDispatcher;
                }
            case 4:
                {
                    Context context = component.contextModule.context;
                    a.a_2.f(context);
                    u_2 scope = (u_2) component.applicationScope.get();
                    return new ManagedConfigRepository(context, scope);
                }
            case 5:
                {
                    ManagedConfigRepository configRepository = (ManagedConfigRepository) component.managedConfigRepository.get();
                    SecureStore secureStore = (SecureStore) component.secureStore.get();
                    // A new ApiBridge wraps the shared secure store each time a client is built.
                    ApiBridge bridge = new ApiBridge(secureStore);
                    return new ManagedApiClient(configRepository, bridge);
                }
            case 6:
                {
                    Context context = component.contextModule.context;
                    a.a_2.f(context);
                    return new SecureStore(context);
                }
            case 7:
                {
                    CoroutineModule coroutineModule = component.coroutineModule;
                    V6.e_2 defaultDispatcher = O6.F_2.a;
                    P6.d_2 mainDispatcher = T6.n_2.a;
                    a.a_2.f(mainDispatcher);
                    return mainDispatcher;
                }
            case 8:
                {
                    ScopeModule scopeModule = component.scopeModule;
                    Context context = component.contextModule.context;
                    a.a_2.f(context);
                    // The database callback needs the ActionDetails adapter (case 9), which needs
                    // moshi (case 10). Building the database therefore also builds moshi.
                    w3.l_2 detailsAdapter = (w3.l_2) component.actionDetailsAdapter.get();
                    DatabaseCallback callback = new DatabaseCallback(detailsAdapter);
                    // Changing this name points the builder at a different database, so stored
                    // data would no longer be found.
                    t_2 builder = DatabaseBuilders.databaseBuilder(context, CompanionDatabase.class, "companion");
                    // Migrations and the callback must be registered before b() builds the
                    // database.
                    builder.a(CompanionDatabase.MIGRATIONS);
                    builder.e.add(callback);
                    return (CompanionDatabase) builder.b();
                }
            case 9:
                {
                    MoshiModule moshiModule = component.moshiModule;
                    z_2 moshi = (z_2) component.moshi.get();
                    x5.h_2.e(moshi, "moshi");
                    // Uses the shared moshi from case 10, so this adapter goes through the label
                    // factory registered there.
                    return moshi.b(ActionDetails.class, y3.e_2.a, null);
                }
            case 10:
                {
                    MoshiModule moshiModule = component.moshiModule;
                    P2.n_2 builder = new P2.n_2(2);
                    // Polymorphic ActionDetails adapter: one label per action type, each mapped to its subtype.
                    List labels = Collections.emptyList();
                    // Each step checks the new label for null and for a duplicate before copying
                    // both lists and appending. The starting lists are immutable empty lists and
                    // are never added to. Labels and subtypes stay index-aligned. Here that gives
                    // [OPEN_FILE, OPEN_SELDEZO_APP, REGISTER_REMOTE_SUPPORT] against
                    // [OpenFileAction, OpenSeldezoAppAction, RegisterRemoteSupportAction]. A new
                    // action type needs its label and its subtype appended at the same position.
                    List subtypes = Collections.emptyList();
                    String openFileLabel = ActionType.OPEN_FILE.toString();
                    if (openFileLabel == null) {
                        throw new NullPointerException("label == null");
                    }
                    if (labels.contains(openFileLabel)) {
                        throw new IllegalArgumentException("Labels must be unique.");
                    }
                    ArrayList labelsWithOpenFile = new ArrayList<>(labels);
                    labelsWithOpenFile.add(openFileLabel);
                    ArrayList subtypesWithOpenFile = new ArrayList<>(subtypes);
                    subtypesWithOpenFile.add(OpenFileAction.class);
                    String openAppLabel = ActionType.OPEN_SELDEZO_APP.toString();
                    if (openAppLabel == null) {
                        throw new NullPointerException("label == null");
                    }
                    if (labelsWithOpenFile.contains(openAppLabel)) {
                        throw new IllegalArgumentException("Labels must be unique.");
                    }
                    ArrayList labelsWithOpenApp = new ArrayList<>(labelsWithOpenFile);
                    labelsWithOpenApp.add(openAppLabel);
                    ArrayList subtypesWithOpenApp = new ArrayList<>(subtypesWithOpenFile);
                    subtypesWithOpenApp.add(OpenSeldezoAppAction.class);
                    String remoteSupportLabel = ActionType.REGISTER_REMOTE_SUPPORT.toString();
                    if (remoteSupportLabel == null) {
                        throw new NullPointerException("label == null");
                    }
                    if (labelsWithOpenApp.contains(remoteSupportLabel)) {
                        throw new IllegalArgumentException("Labels must be unique.");
                    }
                    ArrayList allLabels = new ArrayList<>(labelsWithOpenApp);
                    allLabels.add(remoteSupportLabel);
                    ArrayList allSubtypes = new ArrayList<>(subtypesWithOpenApp);
                    allSubtypes.add(RegisterRemoteSupportAction.class);
                    // The third factory argument comes from a separate moshi builder that has no
                    // label factory added. It therefore cannot route back into the factory being
                    // built here.
                    P2.n_2 fallbackBuilder = new P2.n_2(2);
                    w3.l_2 fallbackAdapter = new z_2(fallbackBuilder).b(ActionDetails.class, y3.e_2.a, null);
                    x3.a_2 factory = new x3.a_2(allLabels, allSubtypes, fallbackAdapter);
                    // Inserts at the current value of b and then increments b, so a later factory
                    // added the same way lands right after this one.
                    builder.a.add(builder.b++, factory);
                    return new z_2(builder);
                }
            case 11:
                {
                    CertificateRepository certificateRepository = component.certificateRepository();
                    ContextModule contextModule = component.contextModule;
                    Context context = contextModule.context;
                    a.a_2.f(context);
                    u_2 scope = (u_2) component.applicationScope.get();
                    // Each checker gets its own SecurityHelpers and EventLogger. eventLogger() and
                    // certificateRepository() build a new instance on every call. The two checkers
                    // differ only in their last argument, 0 and 1.
                    SecurityHelpers helpers = new SecurityHelpers(15);
                    EventLogger eventLogger = component.eventLogger();
                    MultiCertificateChecker primaryChecker = new MultiCertificateChecker(context, scope, helpers, eventLogger, 0);
                    Context secondContext = contextModule.context;
                    a.a_2.f(secondContext);
                    u_2 secondScope = (u_2) component.applicationScope.get();
                    SecurityHelpers secondHelpers = new SecurityHelpers(15);
                    EventLogger secondEventLogger = component.eventLogger();
                    MultiCertificateChecker secondaryChecker = new MultiCertificateChecker(secondContext, secondScope, secondHelpers, secondEventLogger, 1);
                    Context installerContext = contextModule.context;
                    a.a_2.f(installerContext);
                    ManagedConfigRepository configRepository = (ManagedConfigRepository) component.managedConfigRepository.get();
                    // This is a second repository instance, separate from the one handed to the
                    // service. Both sit over the same database certificate store.
                    CertificateRepository installerRepository = component.certificateRepository();
                    CertificateInstaller installer = new CertificateInstaller(installerContext, configRepository, installerRepository);
                    CertificateChecker checker = (CertificateChecker) component.certificateChecker.get();
                    u_2 defaultScope = (u_2) component.defaultScope.get();
                    EventLogger serviceEventLogger = component.eventLogger();
                    return new CertificateService(certificateRepository, primaryChecker, secondaryChecker, installer, checker, defaultScope, serviceEventLogger);
                }
            case 12:
                {
                    Context context = component.contextModule.context;
                    a.a_2.f(context);
                    u_2 scope = (u_2) component.applicationScope.get();
                    CompanionDatabase database = (CompanionDatabase) component.companionDatabase.get();
                    x5.h_2.e(database, "companionDatabase");
                    // Here the checker's store comes from the database. The ActionProcessor in
                    // case 16 gets a CertificateStore built from adapters instead.
                    CertificateStore store = database.certificateStore();
                    a.a_2.f(store);
                    SecurityHelpers helpers = new SecurityHelpers(15);
                    EventLogger eventLogger = component.eventLogger();
                    return new CertificateChecker(context, scope, store, helpers, eventLogger);
                }
            case 13:
                {
                    CoroutineModule coroutineModule = component.coroutineModule;
                    // The default scope is built on the default context from case 14, the same way
                    // the application scope is built on the io context.
                    n5.h_2 coroutineContext = (n5.h_2) component.defaultContext.get();
                    x5.h_2.e(coroutineContext, "coroutineContext");
                    return w_2.b(coroutineContext);
                }
            case 14:
                {
                    CoroutineModule coroutineModule = component.coroutineModule;
                    s_2 dispatcher = (s_2) component.defaultDispatcher.get();
                    x5.h_2.e(dispatcher, "coroutineDispatcher");
                    n5.h_2 coroutineContext = C2.b_2.Q(dispatcher, new n0_2());
                    a.a_2.f(coroutineContext);
                    return coroutineContext;
                }
            case 15:
                {
                    CoroutineModule coroutineModule = component.coroutineModule;
                    V6.e_2 defaultDispatcher = O6.F_2.a;
                    // A static dispatcher: every call returns the same object.
                    a.a_2.f(defaultDispatcher);
                    return defaultDispatcher;
                }
            case 16:
                {
                    ScopeModule scopeModule = new ScopeModule(16);
                    ManagedConfigRepository configRepository = (ManagedConfigRepository) component.managedConfigRepository.get();
                    w3.l_2 actionAdapter = (w3.l_2) component.actionAdapter.get();
                    w3.l_2 detailsAdapter = (w3.l_2) component.actionDetailsAdapter.get();
                    w3.l_2 mapAdapter = (w3.l_2) component.mapAdapter.get();
                    // This store is built from the Action, ActionDetails and Map adapters (cases
                    // 17, 9, 18), not taken from the database.
                    CertificateStore store = new CertificateStore(actionAdapter, detailsAdapter, mapAdapter);
                    ActionDao actionDao = component.actionDao();
                    ActionScheduler scheduler = component.actionScheduler();
                    // The fetcher holds its own StatusUpdateRetrier. The retrier passed to the
                    // processor below is a separate instance with its own scope, DAO and client.
                    // Nothing built here makes them share state.
                    ScopeModule fetcherScope = new ScopeModule(16);
                    ActionDao fetcherDao = component.actionDao();
                    ActionRemoteClient fetcherClient = new ActionRemoteClient((ManagedApiClient) component.apiService.get(), new ScopeModule(16));
                    ScopeModule fetcherRetrierScope = new ScopeModule(16);
                    ActionDao fetcherRetrierDao = component.actionDao();
                    ActionRemoteClient fetcherRetrierClient = new ActionRemoteClient((ManagedApiClient) component.apiService.get(), new ScopeModule(16));
                    StatusUpdateRetrier fetcherRetrier = new StatusUpdateRetrier(fetcherRetrierScope, fetcherRetrierDao, fetcherRetrierClient);
                    PendingActionFetcher fetcher = new PendingActionFetcher(fetcherScope, fetcherDao, fetcherClient, fetcherRetrier);
                    ScopeModule retrierScope = new ScopeModule(16);
                    ActionDao retrierDao = component.actionDao();
                    ActionRemoteClient retrierClient = new ActionRemoteClient((ManagedApiClient) component.apiService.get(), new ScopeModule(16));
                    StatusUpdateRetrier retrier = new StatusUpdateRetrier(retrierScope, retrierDao, retrierClient);
                    SecurityHelpers helpers = new SecurityHelpers(11);
                    ManagedConfigurationService configurationService = (ManagedConfigurationService) component.managedConfigurationService.get();
                    CertificateService certificateService = (CertificateService) component.certificateService.get();
                    ActionScheduler holderScheduler = component.actionScheduler();
                    // Both services are null-checked before being stored in the holder, whose
                    // fields are set after construction.
                    x5.h_2.e(configurationService, "managedConfigurationService");
                    x5.h_2.e(certificateService, "certificateService");
                    ManagementHolder holder = new ManagementHolder();
                    holder.managedConfigurationService = configurationService;
                    holder.certificateService = certificateService;
                    holder.actionScheduler = holderScheduler;
                    ContextModule contextModule = component.contextModule;
                    Context context = contextModule.context;
                    a.a_2.f(context);
                    ContextModule handlerContextModule = new ContextModule(context, 7);
                    ScopeModule notifierScope = new ScopeModule(16);
                    ApiWrapper apiWrapper = component.apiWrapper();
                    ManagedConfigRepository accessorRepository = (ManagedConfigRepository) component.managedConfigRepository.get();
                    ConfigAccessor accessor = new ConfigAccessor(accessorRepository);
                    LocationReporter reporter = (LocationReporter) component.locationReporter.get();
                    Customizer customizer = component.customizer();
                    // actionScheduler() builds a new scheduler per call, so the processor, the
                    // holder and the notifier each get a different instance.
                    ActionScheduler notifierScheduler = component.actionScheduler();
                    ManagedConfigurationService notifierConfigurationService = (ManagedConfigurationService) component.managedConfigurationService.get();
                    ManagedConfigRepository notifierRepository = (ManagedConfigRepository) component.managedConfigRepository.get();
                    LocationNotifier notifier = new LocationNotifier(notifierScope, apiWrapper, accessor, reporter, customizer, notifierScheduler, notifierConfigurationService, notifierRepository);
                    ScopeModule coordinatorScope = new ScopeModule(16);
                    ManagedApiClient apiService = (ManagedApiClient) component.apiService.get();
                    n5.h_2 coroutineContext = (n5.h_2) component.ioContext.get();
                    x5.h_2.e(apiService, "apiService");
                    x5.h_2.e(coroutineContext, "coroutineContext");
                    Q1_2 apiCaller = new Q1_2();
                    // Both fields are set before the caller goes to SyncCoordinator, so it never
                    // sees them unset.
                    apiCaller.e = apiService;
                    apiCaller.r = coroutineContext;
                    s_2 ioDispatcher = (s_2) component.ioDispatcher.get();
                    a.a_2.f(context);
                    new ScopeModule(16);
                    x5.h_2.e(context, "context");
                    ContextModule coordinatorContextModule = new ContextModule();
                    coordinatorContextModule.context = context;
                    SyncCoordinator coordinator = new SyncCoordinator(coordinatorScope, apiCaller, ioDispatcher, coordinatorContextModule);
                    FileCache fileCache = new FileCache(context);
                    ManagedApiClient downloadApiService = (ManagedApiClient) component.apiService.get();
                    FileDownloader downloader = new FileDownloader(fileCache, downloadApiService);
                    ContextModule bridgeContextModule = new ContextModule(context, 5);
                    ApiBridge bridge = new ApiBridge(3, bridgeContextModule);
                    // Every collaborator passed here is built inside this case, except the shared
                    // services fetched through component providers.
                    RelayDao relay = new RelayDao(holder, handlerContextModule, notifier, coordinator, downloader, bridge);
                    Context processorContext = contextModule.context;
                    a.a_2.f(processorContext);
                    ConfigAccessor processorAccessor = new ConfigAccessor(processorContext, 1);
                    u_2 scope = (u_2) component.applicationScope.get();
                    return new ActionProcessor(scopeModule, configRepository, store, actionDao, scheduler, fetcher, retrier, helpers, relay, processorAccessor, scope);
                }
            case 17:
                {
                    MoshiModule moshiModule = component.moshiModule;
                    z_2 moshi = (z_2) component.moshi.get();
                    x5.h_2.e(moshi, "moshi");
                    return moshi.b(Action.class, y3.e_2.a, null);
                }
            case 18:
                {
                    MoshiModule moshiModule = component.moshiModule;
                    z_2 moshi = (z_2) component.moshi.get();
                    x5.h_2.e(moshi, "moshi");
                    // Adapter for Map<String, Object>, the third input to the CertificateStore
                    // built in case 16.
                    return moshi.b(w3.E_2.f(Map.class, String.class, Object.class), y3.e_2.a, null);
                }
            case 19:
                {
                    Context context = component.contextModule.context;
                    a.a_2.f(context);
                    u_2 scope = (u_2) component.applicationScope.get();
                    ScopeModule scopeModule = new ScopeModule(16);
                    ManagedConfigRepository configRepository = (ManagedConfigRepository) component.managedConfigRepository.get();
                    ApiWrapper apiWrapper = component.apiWrapper();
                    // Depends on the TokenProvider binding (case 0), which itself reads the config
                    // repository and the API client.
                    TokenProvider tokenProvider = (TokenProvider) component.tokenProviderProvider.get();
                    EventLogger eventLogger = component.eventLogger();
                    return new ManagedConfigurationService(context, scope, scopeModule, configRepository, apiWrapper, tokenProvider, eventLogger);
                }
            case 20:
                {
                    Context context = component.contextModule.context;
                    a.a_2.f(context);
                    ScopeModule scopeModule = new ScopeModule(16);
                    return new LocationReporter(context, scopeModule);
                }
            case 21:
                // Ids 21–24 return a SubProvider bound back to this provider, not a built service.
                // The second argument runs 0–3 in id order.
                return new SubProvider(this, 0);
            case 22:
                return new SubProvider(this, 1);
            case 23:
                return new SubProvider(this, 2);
            case 24:
                return new SubProvider(this, 3);
            case 25:
                {
                    ManagedConfigRepository configRepository = (ManagedConfigRepository) component.managedConfigRepository.get();
                    Context context = component.contextModule.context;
                    a.a_2.f(context);
                    return new ScheduleHelper(context, configRepository);
                }
            case 26:
                {
                    Context context = component.contextModule.context;
                    a.a_2.f(context);
                    return new SettingsRepository(context);
                }
            case 27:
                {
                    Customizer customizer = component.customizer();
                    ManagedConfigurationService configurationService = (ManagedConfigurationService) component.managedConfigurationService.get();
                    return new AvailabilityMonitor(customizer, configurationService);
                }
            default:
                // Any id outside 0–27 fails here, carrying the id. A new id needs a case here and
                // a provider in AppComponent.
                throw new AssertionError(id);
        }
    }
}
