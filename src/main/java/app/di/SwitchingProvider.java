/*
 * Builds the objects behind AppComponent's provider fields. get() switches on the id given at
 * construction and runs that case, pulling dependencies through the component's provider fields
 * and helper methods. One request can therefore cascade through several cases: case 8 (the
 * database) needs case 9's adapter, and case 9 needs case 10's Moshi. Nothing is cached here; any
 * reuse comes from the wrapper the component puts around each instance, such as SingleCheck or
 * DoubleCheck. Cases 21 to 24 return SubProvider objects rather than built services, and an id
 * outside 0 to 27 fails with AssertionError.
 */
package app.di;

import app.certificate.CertificateAuditScheduler;
import time.Clock;
import app.certificate.SecurityHelpers;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

import action.sync.ActionProcessor;
import action.sync.PendingActionFetcher;
import action.sync.PushActionParser;
import action.sync.StatusUpdateRetrier;

import android.content.Context;

import app.remote.ApiCaller;

import io.seldezo.companion.io.persistence.CompanionDatabase;
import io.seldezo.companion.model.actions.domain.Action;
import io.seldezo.companion.model.actions.domain.ActionDetails;
import io.seldezo.companion.model.actions.domain.OpenFileAction;
import io.seldezo.companion.model.actions.domain.OpenSeldezoAppAction;
import io.seldezo.companion.model.actions.domain.RegisterRemoteSupportAction;

import app.actions.domain.RemoteAction;
import app.bridge.ShutdownHandler;
import app.certificate.CertificateChecker;
import app.certificate.CertificateService;
import app.certificate.CertificateUpdater;
import app.network.ApiServiceFactory;
import app.client.ApiWrapper;
import power.PowerServiceAccessor;
import converters.ActionDetailsConverter;
import app.device.api.ManagedApiClient;
import app.download.FileDownloader;
import app.eventlog.EventLogger;
import app.files.FileCache;
import app.location.AvailabilityMonitor;
import app.location.LocationSettingsChecker;
import app.location.LocationNotifier;
import app.location.LocationReporter;
import app.managed.ManagedConfigRepository;
import app.managed.ManagementStatusManager;
import app.push.PushDeviceService;
import app.persistence.actions.ActionDao;
import app.platform.ContextModule;
import execution.ActionEmitter;
import app.remote.ActionRemoteClient;
import app.remote.CertificateRepository;
import app.remote.ConfigurationRefreshHandler;
import app.remote.RemoteSupportHandler;
import app.scheduler.ActionScheduler;
import jobs.FindMyDeviceStateScheduler;
import app.security.SecureStore;
import app.settings.SettingsRepository;
import app.push.PushRegistrar;
import app.trust.CertificateInstaller;
import certificates.CertificateStore;

import java.util.Map;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implements Dagger's Provider so that SingleCheck and DoubleCheck in AppComponent can wrap it
 * directly.
 */
public final class SwitchingProvider implements Provider {
    /**
     * Read only inside get(), so the component must be fully constructed before any get() runs.
     */
    public final AppComponent component;
    /**
     * Chooses the case in get(). Values 0 to 27 have a case; any other value reaches the default
     * branch.
     */
    public final int switchId;

    public SwitchingProvider(AppComponent component, int switchId) {
        this.component = component;
        this.switchId = switchId;
    }

    /**
     * Every call reruns the selected case, so a provider with no caching wrapper builds a new
     * object, with new helper objects, on every request.
     */
    @Override
    public final Object get() {
        AppComponent component = this.component;
        int id = switchId;
        switch (id) {
            case 0:
                {
                    // Builds the push registrar from several parts: the application scope (case
                    // 1), the managed-config repository (case 4), a new PushDeviceService over the
                    // API client (case 5), the main dispatcher (case 7) and a new event logger.
                    Context context = component.contextModule.context;
                    Preconditions.checkNotNullFromProvides(context);
                    CoroutineScope scope = (CoroutineScope) component.applicationScope.get();
                    ManagedConfigRepository configRepository = (ManagedConfigRepository) component.managedConfigRepository.get();
                    ManagedApiClient apiService = (ManagedApiClient) component.apiService.get();
                    PushDeviceService callHandler = new PushDeviceService(apiService);
                    CoroutineDispatcher dispatcher = (CoroutineDispatcher) component.mainDispatcher.get();
                    EventLogger eventLogger = component.eventLogger();
                    return new PushRegistrar(context, scope, configRepository, callHandler, dispatcher, eventLogger);
                }
            case 1:
                {
                    // Case 2's context already holds a SupervisorJob, so CoroutineScope keeps that
                    // job instead of adding a plain Job. As a result, a failing child coroutine
                    // does not cancel the scope or its siblings.
                    CoroutineContext coroutineContext = (CoroutineContext) component.ioContext.get();
                    Intrinsics.checkNotNullParameter(coroutineContext, "coroutineContext");
                    return CoroutineScopeKt.CoroutineScope(coroutineContext);
                }
            case 2:
                {
                    CoroutineDispatcher dispatcher = (CoroutineDispatcher) component.ioDispatcher.get();
                    Intrinsics.checkNotNullParameter(dispatcher, "coroutineDispatcher");
                    // The io context is the io dispatcher from case 3 combined with a new SupervisorJob
                    // element. Case 14 builds the default context the same way from the default
                    // dispatcher.
                    CoroutineContext coroutineContext = dispatcher.plus(SupervisorKt.SupervisorJob(null));
                    Preconditions.checkNotNullFromProvides(coroutineContext);
                    return coroutineContext;
                }
            case 3:
                {
                    // Dispatchers.IO. It underlies the io context of case 2 and is also passed to
                    // RemoteSupportHandler in case 16.
                    CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
                    Preconditions.checkNotNullFromProvides(ioDispatcher);
                    return ioDispatcher;
                }
            case 4:
                {
                    Context context = component.contextModule.context;
                    Preconditions.checkNotNullFromProvides(context);
                    // The repository receives the application scope, so whatever it launches there
                    // runs on Dispatchers.IO under the supervisor job.
                    CoroutineScope scope = (CoroutineScope) component.applicationScope.get();
                    return new ManagedConfigRepository(context, scope);
                }
            case 5:
                {
                    // The API client combines the managed-config repository (case 4) with a new
                    // ApiServiceFactory built over the Moshi instance from case 10.
                    ManagedConfigRepository configRepository = (ManagedConfigRepository) component.managedConfigRepository.get();
                    SecureStore secureStore = (SecureStore) component.secureStore.get();
                    // A new ApiServiceFactory wraps the shared secure store each time a client is built.
                    ApiServiceFactory bridge = new ApiServiceFactory((Moshi) component.moshi.get());
                    return new ManagedApiClient(configRepository, bridge);
                }
            case 6:
                {
                    Context context = component.contextModule.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return new SecureStore(context);
                }
            case 7:
                {
                    // Dispatchers.Main throws IllegalStateException when no main-dispatcher
                    // implementation is on the classpath.
                    MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
                    Preconditions.checkNotNullFromProvides(mainDispatcher);
                    return mainDispatcher;
                }
            case 8:
                {
                    // Building the database first pulls case 9's adapter, and through it case 10's
                    // Moshi, so both exist before Room is called.
                    Context context = component.contextModule.context;
                    Preconditions.checkNotNullFromProvides(context);
                    JsonAdapter detailsAdapter = (JsonAdapter) component.actionDetailsAdapter.get();
                    ActionDetailsConverter callback = new ActionDetailsConverter(detailsAdapter);
                    // The name "companion" picks the on-disk database file. Changing it would open
                    // a new, empty database instead of migrating the existing one.
                    RoomDatabase.Builder builder = Room.databaseBuilder(context, CompanionDatabase.class, "companion");
                    // Migrations and the callback must be registered before build() builds the
                    // database.
                    builder.addMigrations(CompanionDatabase.MIGRATIONS);
                    // Room uses this supplied converter instance instead of constructing its own,
                    // which is how the converter gets the ActionDetails adapter from case 9.
                    builder.addTypeConverter(callback);
                    return (CompanionDatabase) builder.build();
                }
            case 9:
                {
                    // Because this adapter comes from case 10's Moshi, ActionDetails JSON goes
                    // through the polymorphic factory. That factory reads the type property to
                    // choose OpenFileAction, OpenSeldezoAppAction or RegisterRemoteSupportAction.
                    Moshi moshi = (Moshi) component.moshi.get();
                    Intrinsics.checkNotNullParameter(moshi, "moshi");
                    return moshi.adapter(ActionDetails.class);
                }
            case 10:
                {
                    // This is the single Moshi that cases 5, 9, 17 and 18 request from the
                    // component.
                    Moshi.Builder builder = new Moshi.Builder();
                    // Polymorphic ActionDetails adapter: one label per action type, each mapped to its subtype.
                    // Each withSubtype step checks the new label for null and for a duplicate before
                    // copying both lists and appending. Labels and subtypes stay index-aligned. Here that gives
                    // [OPEN_FILE, OPEN_SELDEZO_APP, REGISTER_REMOTE_SUPPORT] against
                    // [OpenFileAction, OpenSeldezoAppAction, RegisterRemoteSupportAction]. A new
                    // action type needs its label and its subtype appended at the same position.
                    String openFileLabel = RemoteAction.OPEN_FILE.toString();
                    String openAppLabel = RemoteAction.OPEN_SELDEZO_APP.toString();
                    String remoteSupportLabel = RemoteAction.REGISTER_REMOTE_SUPPORT.toString();
                    // The fallback adapter comes from a separate moshi builder that has no
                    // label factory added. It therefore cannot route back into the factory being
                    // built here.
                    Moshi.Builder fallbackBuilder = new Moshi.Builder();
                    // A JSON object whose type label matches none of the three registered labels
                    // is handed to this fallback adapter instead of being rejected by the
                    // polymorphic factory.
                    JsonAdapter fallbackAdapter = fallbackBuilder.build().adapter(ActionDetails.class);
                    // The label key is the ActionDetails.type property.
                    PolymorphicJsonAdapterFactory factory = PolymorphicJsonAdapterFactory.of(ActionDetails.class, "type")
                            .withSubtype(OpenFileAction.class, openFileLabel)
                            .withSubtype(OpenSeldezoAppAction.class, openAppLabel)
                            .withSubtype(RegisterRemoteSupportAction.class, remoteSupportLabel)
                            .withFallbackJsonAdapter(fallbackAdapter);
                    // add() inserts after the factories added before it, so a later factory
                    // added the same way lands right after this one.
                    builder.add(factory);
                    // Moshi consults factories added through add() before its built-in ones. Every
                    // ActionDetails adapter later taken from this instance therefore resolves
                    // through the polymorphic factory, including adapters for types that contain
                    // ActionDetails.
                    return builder.build();
                }
            case 11:
                {
                    // Assembles the certificate updater from a repository, two installers, an
                    // audit scheduler, the checker from case 12 and the default scope from case
                    // 13. certificateRepository() runs twice in this case, so the updater and the
                    // audit scheduler each hold their own repository.
                    CertificateRepository certificateRepository = component.certificateRepository();
                    ContextModule contextModule = component.contextModule;
                    Context context = contextModule.context;
                    Preconditions.checkNotNullFromProvides(context);
                    CoroutineScope scope = (CoroutineScope) component.applicationScope.get();
                    // Each installer gets its own SecurityHelpers and EventLogger. eventLogger() and
                    // certificateRepository() build a new instance on every call. The two installers
                    // differ only in their last argument, 0 and 1.
                    SecurityHelpers helpers = new SecurityHelpers(15);
                    EventLogger eventLogger = component.eventLogger();
                    CertificateInstaller caInstaller = new CertificateInstaller(context, scope, helpers, eventLogger, 0);
                    Context secondContext = contextModule.context;
                    Preconditions.checkNotNullFromProvides(secondContext);
                    CoroutineScope secondScope = (CoroutineScope) component.applicationScope.get();
                    SecurityHelpers secondHelpers = new SecurityHelpers(15);
                    EventLogger secondEventLogger = component.eventLogger();
                    CertificateInstaller keyPairInstaller = new CertificateInstaller(secondContext, secondScope, secondHelpers, secondEventLogger, 1);
                    Context schedulerContext = contextModule.context;
                    Preconditions.checkNotNullFromProvides(schedulerContext);
                    ManagedConfigRepository configRepository = (ManagedConfigRepository) component.managedConfigRepository.get();
                    CertificateRepository schedulerRepository = component.certificateRepository();
                    CertificateAuditScheduler auditScheduler = new CertificateAuditScheduler(schedulerContext, configRepository, schedulerRepository);
                    CertificateChecker checker = (CertificateChecker) component.certificateChecker.get();
                    // The updater receives the Default-dispatcher scope (cases 13 to 15), while
                    // both installers receive the IO-based application scope.
                    CoroutineScope defaultScope = (CoroutineScope) component.defaultScope.get();
                    EventLogger serviceEventLogger = component.eventLogger();
                    return new CertificateUpdater(certificateRepository, caInstaller, keyPairInstaller, auditScheduler, checker, defaultScope, serviceEventLogger);
                }
            case 12:
                {
                    // The checker takes the certificate store straight from the database rather
                    // than through CertificateRepository. It also gets its own SecurityHelpers and
                    // a new event logger.
                    Context context = component.contextModule.context;
                    Preconditions.checkNotNullFromProvides(context);
                    CoroutineScope scope = (CoroutineScope) component.applicationScope.get();
                    CompanionDatabase database = component.companionDatabase.get();
                    Intrinsics.checkNotNullParameter(database, "companionDatabase");
                    CertificateStore store = database.certificateStore();
                    Preconditions.checkNotNullFromProvides(store);
                    SecurityHelpers helpers = new SecurityHelpers(15);
                    EventLogger eventLogger = component.eventLogger();
                    return new CertificateChecker(context, scope, store, helpers, eventLogger);
                }
            case 13:
                {
                    // Built the same way as case 1 but over case 14's context. Its supervisor job
                    // is therefore separate from the application scope's, and cancelling one scope
                    // leaves the other running.
                    CoroutineContext coroutineContext = (CoroutineContext) component.defaultContext.get();
                    Intrinsics.checkNotNullParameter(coroutineContext, "coroutineContext");
                    return CoroutineScopeKt.CoroutineScope(coroutineContext);
                }
            case 14:
                {
                    CoroutineDispatcher dispatcher = (CoroutineDispatcher) component.defaultDispatcher.get();
                    Intrinsics.checkNotNullParameter(dispatcher, "coroutineDispatcher");
                    CoroutineContext coroutineContext = dispatcher.plus(SupervisorKt.SupervisorJob(null));
                    Preconditions.checkNotNullFromProvides(coroutineContext);
                    return coroutineContext;
                }
            case 15:
                {
                    // Dispatchers.Default, which is read only through case 14.
                    CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                    Preconditions.checkNotNullFromProvides(defaultDispatcher);
                    return defaultDispatcher;
                }
            case 16:
                {
                    // Builds the action processor. It wires together the push parser, the action
                    // DAO, a scheduler, a fetcher, a status-update retrier, the action emitter
                    // with its handlers, a power accessor and the application scope. Each helper
                    // call below builds a new object. As a result, the fetcher, the fetcher's
                    // retrier and the standalone retrier each get their own DAO call, Clock and
                    // ActionRemoteClient, and each ActionRemoteClient gets another new Clock of
                    // its own.
                    Clock clock = new Clock(16);
                    ManagedConfigRepository configRepository = (ManagedConfigRepository) component.managedConfigRepository.get();
                    JsonAdapter actionAdapter = (JsonAdapter) component.actionAdapter.get();
                    JsonAdapter detailsAdapter = (JsonAdapter) component.actionDetailsAdapter.get();
                    JsonAdapter mapAdapter = (JsonAdapter) component.mapAdapter.get();
                    // This parser is built from the Action, ActionDetails and Map adapters (cases
                    // 17, 9, 18), not taken from the database.
                    PushActionParser actionParser = new PushActionParser(actionAdapter, detailsAdapter, mapAdapter);
                    ActionDao actionDao = component.actionDao();
                    ActionScheduler scheduler = component.actionScheduler();
                    Clock fetcherClock = new Clock(16);
                    ActionDao fetcherDao = component.actionDao();
                    ActionRemoteClient fetcherClient = new ActionRemoteClient((ManagedApiClient) component.apiService.get(), new Clock(16));
                    Clock fetcherRetrierClock = new Clock(16);
                    ActionDao fetcherRetrierDao = component.actionDao();
                    ActionRemoteClient fetcherRetrierClient = new ActionRemoteClient((ManagedApiClient) component.apiService.get(), new Clock(16));
                    StatusUpdateRetrier fetcherRetrier = new StatusUpdateRetrier(fetcherRetrierClock, fetcherRetrierDao, fetcherRetrierClient);
                    // The fetcher keeps its own StatusUpdateRetrier, separate from the retrier
                    // built next, which goes to the processor directly.
                    PendingActionFetcher fetcher = new PendingActionFetcher(fetcherClock, fetcherDao, fetcherClient, fetcherRetrier);
                    Clock retrierClock = new Clock(16);
                    ActionDao retrierDao = component.actionDao();
                    ActionRemoteClient retrierClient = new ActionRemoteClient((ManagedApiClient) component.apiService.get(), new Clock(16));
                    StatusUpdateRetrier retrier = new StatusUpdateRetrier(retrierClock, retrierDao, retrierClient);
                    SecurityHelpers helpers = new SecurityHelpers(11);
                    // These casts require case 19's object to be a ManagementStatusManager and
                    // case 11's CertificateUpdater to be a CertificateService. A mismatch throws
                    // ClassCastException before the null checks below run.
                    ManagementStatusManager configurationService = (ManagementStatusManager) component.managementStatusManager.get();
                    CertificateService certificateService = (CertificateService) component.certificateService.get();
                    ActionScheduler holderScheduler = component.actionScheduler();
                    Intrinsics.checkNotNullParameter(configurationService, "managedConfigurationService");
                    Intrinsics.checkNotNullParameter(certificateService, "certificateService");
                    // The handler's fields are assigned only after both null checks pass, so it
                    // never holds a null configuration or certificate service.
                    ConfigurationRefreshHandler holder = new ConfigurationRefreshHandler();
                    holder.managedConfigurationService = configurationService;
                    holder.certificateService = certificateService;
                    holder.actionScheduler = holderScheduler;
                    ContextModule contextModule = component.contextModule;
                    Context context = contextModule.context;
                    Preconditions.checkNotNullFromProvides(context);
                    ContextModule handlerContextModule = new ContextModule(context, 7);
                    Clock notifierClock = new Clock(16);
                    ApiWrapper apiWrapper = component.apiWrapper();
                    ManagedConfigRepository accessorRepository = (ManagedConfigRepository) component.managedConfigRepository.get();
                    // The LocationNotifier from case 20 goes into the reporter together with a new
                    // API wrapper and a new location settings checker.
                    LocationNotifier reporter = (LocationNotifier) component.locationNotifier.get();
                    LocationSettingsChecker settingsChecker = component.locationSettingsChecker();
                    ActionScheduler notifierScheduler = component.actionScheduler();
                    ManagementStatusManager notifierConfigurationService = (ManagementStatusManager) component.managementStatusManager.get();
                    ManagedConfigRepository notifierRepository = (ManagedConfigRepository) component.managedConfigRepository.get();
                    // The location reporter works within the application scope, so its coroutines
                    // run on Dispatchers.IO.
                    LocationReporter notifier = new LocationReporter((CoroutineScope) component.applicationScope.get(), notifierClock, apiWrapper, reporter, settingsChecker);
                    Clock coordinatorClock = new Clock(16);
                    ManagedApiClient apiService = (ManagedApiClient) component.apiService.get();
                    CoroutineContext coroutineContext = (CoroutineContext) component.ioContext.get();
                    Intrinsics.checkNotNullParameter(apiService, "apiService");
                    Intrinsics.checkNotNullParameter(coroutineContext, "coroutineContext");
                    ApiCaller apiCaller = new ApiCaller();
                    // Both fields are set before the caller goes to RemoteSupportHandler, so it never
                    // sees them unset.
                    apiCaller.apiClient = apiService;
                    apiCaller.coroutineContext = coroutineContext;
                    CoroutineDispatcher ioDispatcher = (CoroutineDispatcher) component.ioDispatcher.get();
                    Preconditions.checkNotNullFromProvides(context);
                    new Clock(16);
                    Intrinsics.checkNotNullParameter(context, "context");
                    // This ContextModule is built empty and given the context by assignment. The
                    // handler and bridge modules instead receive the context through the
                    // constructor.
                    ContextModule coordinatorContextModule = new ContextModule();
                    coordinatorContextModule.context = context;
                    RemoteSupportHandler coordinator = new RemoteSupportHandler(coordinatorClock, apiCaller, ioDispatcher, coordinatorContextModule);
                    // The file cache uses this case's application context, and the downloader
                    // reads through the API client from case 5.
                    FileCache fileCache = new FileCache(context);
                    ManagedApiClient downloadApiService = (ManagedApiClient) component.apiService.get();
                    FileDownloader downloader = new FileDownloader(fileCache, downloadApiService);
                    ContextModule bridgeContextModule = new ContextModule(context, 5);
                    ShutdownHandler bridge = new ShutdownHandler(3, bridgeContextModule);
                    // The emitter receives the refresh handler, the handler's context module, the
                    // location reporter, the remote-support coordinator, the downloader and the
                    // shutdown bridge, in that order.
                    ActionEmitter relay = new ActionEmitter(holder, handlerContextModule, notifier, coordinator, downloader, bridge);
                    Context processorContext = contextModule.context;
                    Preconditions.checkNotNullFromProvides(processorContext);
                    PowerServiceAccessor processorAccessor = new PowerServiceAccessor(processorContext, 1);
                    CoroutineScope scope = (CoroutineScope) component.applicationScope.get();
                    // The Clock created at the top of this case is the processor's own. Every
                    // other Clock in this case belongs to a helper object.
                    return new ActionProcessor(clock, configRepository, actionParser, actionDao, scheduler, fetcher, retrier, helpers, relay, processorAccessor, scope);
                }
            case 17:
                {
                    // Taken from case 10's Moshi. This adapter feeds PushActionParser in case 16.
                    Moshi moshi = (Moshi) component.moshi.get();
                    Intrinsics.checkNotNullParameter(moshi, "moshi");
                    return moshi.adapter(Action.class);
                }
            case 18:
                {
                    Moshi moshi = (Moshi) component.moshi.get();
                    Intrinsics.checkNotNullParameter(moshi, "moshi");
                    // A Map<String, Object> adapter. Moshi decodes untyped JSON numbers as Double,
                    // so {"count": 3} yields the entry count=3.0.
                    return moshi.adapter(Types.newParameterizedType(Map.class, String.class, Object.class));
                }
            case 19:
                {
                    // Needs the push registrar from case 0, which in turn pulls cases 1, 4, 5 and
                    // 7. Cases 16 and 27 both read the object built here.
                    Context context = component.contextModule.context;
                    Preconditions.checkNotNullFromProvides(context);
                    CoroutineScope scope = (CoroutineScope) component.applicationScope.get();
                    Clock clock = new Clock(16);
                    ManagedConfigRepository configRepository = (ManagedConfigRepository) component.managedConfigRepository.get();
                    ApiWrapper apiWrapper = component.apiWrapper();
                    PushRegistrar tokenProvider = (PushRegistrar) component.fcmRegistrationService.get();
                    EventLogger eventLogger = component.eventLogger();
                    return new ManagementStatusManager(context, scope, clock, configRepository, apiWrapper, tokenProvider, eventLogger);
                }
            case 20:
                {
                    Context context = component.contextModule.context;
                    Preconditions.checkNotNullFromProvides(context);
                    // The notifier gets a new Clock and the application context, and nothing else.
                    Clock clock = new Clock(16);
                    return new LocationNotifier(context, clock);
                }
            case 21:
                // Cases 21 to 24 each return a new SubProvider that holds this provider and an
                // index from 0 to 3. AppComponent wraps these cases in SingleCheck, so each
                // worker-factory field keeps the first SubProvider it receives.
                return new SubProvider(this, 0);
            case 22:
                return new SubProvider(this, 1);
            case 23:
                return new SubProvider(this, 2);
            case 24:
                return new SubProvider(this, 3);
            case 25:
                {
                    // AppComponent wraps this case in DoubleCheck, so these lines run at most once
                    // per component.
                    ManagedConfigRepository configRepository = (ManagedConfigRepository) component.managedConfigRepository.get();
                    Context context = component.contextModule.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return new FindMyDeviceStateScheduler(context, configRepository);
                }
            case 26:
                {
                    // Also wrapped in DoubleCheck, so each component has one SettingsRepository.
                    Context context = component.contextModule.context;
                    Preconditions.checkNotNullFromProvides(context);
                    return new SettingsRepository(context);
                }
            case 27:
                {
                    // Wrapped in DoubleCheck, so the new checker from locationSettingsChecker() is
                    // created only once, along with the monitor.
                    LocationSettingsChecker settingsChecker = component.locationSettingsChecker();
                    ManagementStatusManager configurationService = (ManagementStatusManager) component.managementStatusManager.get();
                    return new AvailabilityMonitor(settingsChecker, configurationService);
                }
            default:
                // Reached only for an id outside 0 to 27. The id becomes the error's message.
                throw new AssertionError(id);
        }
    }
}
