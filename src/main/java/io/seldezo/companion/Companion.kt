/*
 * Sets up the application process: on creation it pulls its services out of the dependency
 * component and sends logback and Timber output to a rolling log file. It then opens the database,
 * initializes Firebase, creates notification channels, schedules find-my-device state work when
 * the server version allows it, refreshes the push token and starts observing the process
 * lifecycle. Each time the process comes to the foreground it schedules periodic action work,
 * starts a certificate update and an action refresh, and registers a receiver and a network
 * callback. Going to the background unregisters both. The lateinit fields are filled once by
 * initDependencies, and every other member relies on that having run first.
 */
package io.seldezo.companion

import action.sync.ActionProcessor
import action.sync.ActionService

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build

import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest

import ch.qos.logback.classic.Level
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.rolling.RollingFileAppender
import ch.qos.logback.core.rolling.SizeAndTimeBasedFNATP
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy
import ch.qos.logback.core.util.FileSize

import app.certificate.CertificateUpdater

import com.google.common.collect.ImmutableMap
import com.google.firebase.FirebaseApp

import app.di.AppComponent
import core.LogSource

import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager

import app.eventlog.LifecycleStart
import app.eventlog.LifecycleStop
import app.eventlog.ProcessCreate

import io.seldezo.companion.io.persistence.CompanionDatabase
import io.seldezo.companion.model.location.FindMyDeviceStateWorker

import app.scheduler.ActionScheduler
import jobs.FindMyDeviceStateScheduler

import kotlinx.coroutines.launch

import app.eventlog.EventLogger
import logging.LogbackTree

import org.slf4j.LoggerFactory

import app.push.PushRegistrar

import receivers.RestrictionsReceiver

import timber.log.Timber

import app.version.ServerVersion

import versioning.parseVersion

/**
 * Serves as its own Hilt component manager, process lifecycle observer and WorkManager
 * configuration provider at once.
 */
class Companion :
    Application(),
    LifecycleEventObserver,
    Configuration.Provider,
    GeneratedComponentManager<Any> {
    /**
     * The supplier runs on the first generatedComponent() call, with this application as the
     * context module, and that component is reused afterwards.
     */
    val componentHolder = ApplicationComponentManager { AppComponent(ApplicationContextModule(this)) }

    /** Whether [initDependencies] has run yet. */
    var initialized = false

    lateinit var actionScheduler: ActionScheduler

    lateinit var eventLogger: EventLogger

    /**
     * Read by workManagerConfiguration, so WorkManager must not ask for its configuration before
     * initDependencies has run, or the lateinit access throws.
     */
    lateinit var workerRegistry: HiltWorkerFactory

    lateinit var findMyDeviceStateScheduler: FindMyDeviceStateScheduler

    lateinit var fmcRegistrationService: PushRegistrar

    lateinit var certificateService: CertificateUpdater

    lateinit var actionService: ActionService

    /**
     * Registered on ON_START and unregistered on ON_STOP; it also supplies the network callback
     * object used for both calls.
     */
    lateinit var restrictionsReceiver: RestrictionsReceiver

    lateinit var companionDatabase: CompanionDatabase

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        // ProcessLifecycleOwner delivers ON_START and ON_STOP in alternation, which keeps the
        // register and unregister calls below balanced; other events are ignored.
        when (event) {
            Lifecycle.Event.ON_START -> {
                eventLogger.log(LifecycleStart)

                // Schedule background periodic to fetch / process actions
                actionScheduler.schedulePeriodic()

                // Update certificates (on cold start)
                certificateService.launchCertificateUpdate()

                // Refresh actions (on cold start)
                val processor = actionService as ActionProcessor
                // The cast requires the injected ActionService to be an ActionProcessor, and
                // launch is called on it as a coroutine scope, so updateActions runs without
                // blocking this callback.
                processor.launch { processor.updateActions() }

                // Register dynamic broadcast receivers
                Timber.i("Register dynamic broadcast receivers")
                // One receiver gets both restriction changes and airplane mode toggles.
                val filter =
                    IntentFilter().apply {
                        addAction(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED)
                        addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED)
                    }

                registerReceiver(
                    restrictionsReceiver,
                    filter,
                )

                // Register a network callback to react on network changes
                val request =
                    NetworkRequest
                        .Builder()
                        .build()
                // The same networkCallback instance must be passed to unregisterNetworkCallback in
                // ON_STOP, so the receiver has to keep returning that one object.
                getSystemService(ConnectivityManager::class.java)
                    .registerNetworkCallback(
                        request,
                        restrictionsReceiver.networkCallback,
                    )
            }

            Lifecycle.Event.ON_STOP -> {
                // Unregister receivers
                Timber.i("Unregister dynamic broadcast receivers")
                // Both unregister calls throw if nothing is registered, so this branch relies on a
                // prior ON_START.
                unregisterReceiver(restrictionsReceiver)
                getSystemService(ConnectivityManager::class.java)
                    .unregisterNetworkCallback(restrictionsReceiver.networkCallback)

                // Logged after unregistering, while ON_START logs before doing its work.
                eventLogger.log(LifecycleStop)
            }

            else -> {}
        }
    }

    /**
     * Takes the injected dependencies from [AppComponent] into the fields above,
     * only on the first call, and then runs `Application.onCreate()`.
     */
    fun initDependencies() {
        // Guards only the field setup; super.onCreate() below still runs on every call.
        if (!initialized) {
            initialized = true

            // Set up dependencies
            val component = componentHolder.generatedComponent() as AppComponent

            fmcRegistrationService = component.fcmRegistrationService.get()
            certificateService = component.certificateService.get()
            actionService = component.actionProcessor.get()
            companionDatabase = component.companionDatabase.get()
            // The receiver is built by hand, so its fields are set here instead of being injected.
            restrictionsReceiver =
                RestrictionsReceiver().apply {
                    this.certificateService = component.certificateService.get()
                    this.managementStatusManager = component.managementStatusManager.get()
                    this.fileStore = component.actionScheduler()
                }

            actionScheduler = component.actionScheduler()
            // The factory looks workers up by the fully qualified class-name string, so each key
            // must match its worker class exactly, and a renamed or moved worker needs its key
            // changed too.
            workerRegistry =
                WorkerFactoryModule_ProvideFactoryFactory.provideFactory(
                    ImmutableMap.of(
                        "io.seldezo.companion.model.actions.ActionFetchWorker",
                        component.actionWorkerFactory,
                        "io.seldezo.companion.model.actions.ActionWorker",
                        component.actionWorkerAsyncFactory,
                        "io.seldezo.companion.model.certificates.CertificateWorker",
                        component.certificateWorkerAsyncFactory,
                        "io.seldezo.companion.model.location.FindMyDeviceStateWorker",
                        component.findMyDeviceWorkerFactory,
                    ),
                )

            eventLogger = component.eventLogger()

            findMyDeviceStateScheduler = component.findMyDeviceStateScheduler.get()
        }

        // onCreate reaches Application.onCreate only through this call.
        super.onCreate()
    }

    /**
     * Hilt-generated code reaches the component through this method.
     */
    override fun generatedComponent(): Any = componentHolder.generatedComponent()

    // Workers are created through the injected worker factory
    override val workManagerConfiguration: Configuration
        get() =
            Configuration
                .Builder()
                .setWorkerFactory(workerRegistry)
                .build()

    /**
     * nameId and descriptionId are string resource IDs. NotificationChannel needs API 26, so callers
     * must check the SDK level.
     */
    fun createChannel(
        id: String,
        nameId: Int,
        descriptionId: Int,
    ) {
        val name = getString(nameId)
        val descriptionText = getString(descriptionId)
        // Both channels use default importance.
        val channel = NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT)
        channel.description = descriptionText
        // Register the channel with the system; you can't change the importance
        // or other notification behaviors after this
        val notificationManager = getSystemService(NotificationManager::class.java)
        // Creating a channel whose id already exists does not add a second one; the system updates
        // the existing channel's name and description instead, so this is safe to repeat on each
        // process start.
        notificationManager.createNotificationChannel(channel)
    }

    override fun onCreate() {
        // Must come first, because every field used below is filled there.
        initDependencies()

        eventLogger.log(ProcessCreate, "1.17", 2101)

        // Configure file writer for app logs
        val logFileName = "$filesDir/$LOG_DIR/$LOG_FILE_NAME"
        // Logback's FileSize uses 1024 multiples, so 5MB is 5,242,880 bytes and 20MB is 20,971,520
        // bytes.
        val maxFileSize = FileSize.valueOf(LOG_SIZE)
        val archiveFileName = "$filesDir/$LOG_DIR/$LOG_FILE_ARCHIVE_NAME"
        val maximumTotalSize = FileSize.valueOf(LOG_SIZE_MAX)

        // Stop the LoggerContext before configuring it
        val root = LoggerFactory.getILoggerFactory() as LoggerContext
        // Stopping the context resets it, which drops appenders from any earlier configuration
        // before the file appender is attached.
        root.stop()

        val encoder =
            PatternLayoutEncoder().apply {
                context = root
                // Time to the millisecond, thread name padded to 30 characters, level padded to 5,
                // then the message and a newline.
                pattern = "%d{HH:mm:ss.SSS} [%-30thread] %-5level: %msg%n"
                start()
            }
        // The appender@ label lets the nested rolling policy name this appender as its parent.
        val fileAppenderText =
            RollingFileAppender<ILoggingEvent>().apply appender@{
                context = root
                isAppend = true
                file = logFileName
                this.encoder = encoder

                // Triggers a roll within the same day once the active file passes 5MB; the %i
                // index in the archive name then counts up, 0 for the first split of a day, then
                // 1, and so on.
                val policy =
                    SizeAndTimeBasedFNATP<ILoggingEvent>().apply {
                        setMaxFileSize(maxFileSize)
                    }

                // The %d{yyyy-MM-dd} token gives a daily rollover, and the .gz ending makes
                // archives compressed; at most 30 days of archives are kept, and the oldest are
                // removed when their total passes 20MB.
                rollingPolicy =
                    TimeBasedRollingPolicy<ILoggingEvent>().apply {
                        context = root
                        fileNamePattern = archiveFileName
                        maxHistory = LOG_MAX_HISTORY

                        timeBasedFileNamingAndTriggeringPolicy = policy
                        setTotalSizeCap(maximumTotalSize)
                        // The policy is linked to this appender and started before the appender
                        // itself starts below.
                        setParent(this@appender)

                        start()
                    }
                start()
            }

        // The appender is attached only to the LogSource logger at DEBUG, so other loggers write
        // to the file only if they descend from it.
        val logger = LoggerFactory.getLogger(LogSource::class.java) as ch.qos.logback.classic.Logger
        logger.apply {
            level = Level.DEBUG
        }.addAppender(fileAppenderText)

        // From here on, Timber calls go through LogbackTree to that logger and so to the file.
        Timber.plant(LogbackTree(logger))

        Timber.i("Logging set up for io.seldezo.companionae (1.17, 2101)")

        // Asking for the writable database opens it now, running any pending migrations during
        // startup instead of on the first query.
        val db =
            companionDatabase
                .openHelper
                .writableDatabase

        Timber.i("Companion database is open (${db.isOpen}) in version ${db.version}")

        Timber.d("Set up firebase app")

        // Initialized before updateInstanceToken near the end of this method.
        FirebaseApp.initializeApp(this)

        // Register notification channels (API 26+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // createChannel is only called behind this SDK check, as NotificationChannel requires
            // API 26.
            createChannel(
                CHANNEL_LOCATION_REQUESTS,
                R.string.method_find_my_device_channel,
                R.string.method_find_my_device_channel_summary,
            )
            createChannel(
                CHANNEL_SENT_FILES,
                R.string.sent_files_channel,
                R.string.sent_files_channel_summary,
            )
        }

        // Initial find-my-device state update
        val scheduler = findMyDeviceStateScheduler
        // A null provider result or an empty version name both fall back to ServerVersion.UNKNOWN.
        val versionName = scheduler.serverVersionProvider.serverVersion()?.version
        val serverVersion =
            if (!versionName.isNullOrEmpty()) {
                ServerVersion(versionName, parseVersion(versionName))
            } else {
                ServerVersion.UNKNOWN
            }

        // Only servers from version 5.30.0 on get the find-my-device state
        if (serverVersion.code >= parseVersion("5.30.0")) {
            val constraints =
                Constraints
                    .Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            // Period and flex come from the scheduler; WorkManager raises any period below 15
            // minutes and any flex below 5 minutes to those minimums.
            val request =
                PeriodicWorkRequest
                    .Builder(
                        FindMyDeviceStateWorker::class.java,
                        scheduler.interval,
                        scheduler.flexInterval,
                    ).setConstraints(constraints)
                    .build()

            // KEEP leaves already enqueued periodic work with this name untouched, so each process
            // start does not restart its schedule.
            scheduler.workManager
                .enqueueUniquePeriodicWork(
                    FIND_MY_DEVICE_STATE_WORK,
                    ExistingPeriodicWorkPolicy.KEEP,
                    request,
                )

            // Unlike the periodic request, this one has no network constraint and no unique name,
            // so each qualifying process start enqueues one more immediate run.
            scheduler.workManager
                .enqueue(
                    OneTimeWorkRequest.Builder(FindMyDeviceStateWorker::class.java).build(),
                )
        }

        // Runs after FirebaseApp.initializeApp above.
        fmcRegistrationService.updateInstanceToken()

        // Added last, so ON_START only sees fully set-up fields; an observer added while the
        // process is already started is brought up to that state at once.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private companion object {
        const val LOG_DIR = "logs"
        const val LOG_FILE_NAME = "log_latest.log"
        const val LOG_FILE_ARCHIVE_NAME = "log_%d{yyyy-MM-dd}_%i.log.gz"
        const val LOG_SIZE = "5MB"
        const val LOG_SIZE_MAX = "20MB"
        const val LOG_MAX_HISTORY = 30

        const val CHANNEL_LOCATION_REQUESTS = "io.seldezo.companion.Companion.CHANNEL_LOCATION_REQUESTS"
        const val CHANNEL_SENT_FILES = "io.seldezo.companion.Companion.CHANNEL_SENT_FILES"
        /**
         * Unique name that enqueueUniquePeriodicWork uses to find existing periodic work.
         */
        const val FIND_MY_DEVICE_STATE_WORK =
            "io.seldezo.companion.model.jobs.FindMyDeviceStateScheduler#UPDATE_STATE"
    }
}
