/*
 * Keeps the companion screen's state: a CompanionState held in a MutableStateFlow, published
 * read-only through state and replaced whole by updateState. It also keeps two FlowHub cards,
 * settings and location, each seeded in init with an ItemState built from the current statuses and
 * then fed by attached status and location flows. runActivityAction collects state with a
 * CompanionStep, while screens read the cards, the title and description texts, and the settings.
 * Kotlin runs property initializers and the init block in source order, so the hubs exist before
 * the later properties are built.
 */
package app.companion.state

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.certificate.CertificateChecker
import app.flowstate.FlowHub
import app.flowstate.ItemState
import app.location.LocationNotifier
import app.location.LocationStatusMonitor
import app.managed.ManagedConfigRepository
import app.managed.ManagementStatusManager
import app.push.PushDeviceService
import app.settings.SettingsRepository
import app.ui.bindings.BaseBindingActivity
import app.ui.items.StringResourceItem
import io.seldezo.companion.R
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * locationRepository has no val, so it is only a constructor parameter, read once in init to
 * attach its location flow.
 */
class CompanionViewModel(
    private val settingsRepository: SettingsRepository,
    private val certificateStatusService: CertificateChecker,
    private val managedConfigurationService: ManagementStatusManager,
    private val locationStatusMonitor: LocationStatusMonitor,
    val managedConfigurationRepository: ManagedConfigRepository,
    locationRepository: LocationNotifier,
    val pushDeviceService: PushDeviceService,
) : ViewModel() {

    /**
     * Starts not refreshing, not enrolled and with every identifier null until updateState
     * replaces it.
     */
    private val stateFlow = MutableStateFlow(
        CompanionState(
            refreshing = false,
            enrolled = false,
            enrollmentUuid = null,
            deviceToken = null,
            serverUrl = null,
            deviceKeyAlias = null,
            deviceUuid = null,
        ),
    )
    /**
     * Typed as StateFlow so that outside code can read and collect the current state, while only
     * updateState can change it.
     */
    val state: StateFlow<CompanionState> = stateFlow

    /**
     * Assigned in init rather than at declaration; each hub gets viewModelScope and an initial
     * ItemState, and attach calls are valid only after the assignment.
     */
    private val settingsMediator: FlowHub<Boolean>

    private val locationMediator: FlowHub<Boolean>

    var busy = false

    /**
     * Both hubs are created first and only then attached to their signals, because attach is
     * called on the assigned fields.
     */
    init {

        // define signals
        settingsMediator = FlowHub(
            scope = viewModelScope,
            initialState = ItemState(null).apply {
                title = StringResourceItem(R.string.card_settings_background)
                // The text style follows the management status as it is at construction; later
                // statuses arrive through the statusFlow attached below.
                setTextStyle(managedConfigurationService.status)

                // The pressed-enroll detail is set only if the certificate checker is already
                // initialized at this moment; otherwise detailStyle keeps the ItemState default.
                if (certificateStatusService.initialized) {
                    detailStyle = StringResourceItem(R.string.card_enroll_background_pressed)
                }
            },
        )
        locationMediator = FlowHub(
            scope = viewModelScope,
            initialState = ItemState(null).apply {
                title = StringResourceItem(R.string.card_location_background)
                setTextStyle(locationStatusMonitor.status)
            },
        )

        // merge signals
        settingsMediator.attach(
            signal = managedConfigurationService.statusFlow,
            mapper = IndexedFlowMapper(0),
        )
        // The management status uses IndexedFlowMapper(0), the certificate flow a plain
        // FlowMapper, and location status and location updates use indexes 1 and 2, so each
        // indexed signal has its own index.
        settingsMediator.attach(
            signal = certificateStatusService.hasCertificatesWithStatus(),
            mapper = FlowMapper(),
        )
        locationMediator.attach(
            signal = locationStatusMonitor.statusFlow,
            mapper = IndexedFlowMapper(1),
        )
        locationMediator.attach(
            signal = locationRepository.locationFlow,
            mapper = IndexedFlowMapper(2),
        )
    }

    companion object {

        /**
         * Checks whether an activity can open the privacy policy URL.
         */
        fun canOpenPrivacyPolicy(
            activity: BaseBindingActivity,
        ): Boolean {

            // check the hyperlink
            val packageManager = activity.packageManager
            val uri = Uri.parse("https://vendor.example/privacy-policy")
            val intent = Intent(Intent.ACTION_VIEW, uri)

            // TIRAMISU and later take the flags as ResolveInfoFlags; older versions need the
            // deprecated Int overload, hence the suppression.
            val infos =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which
                    // are the ones an implicit startActivity with this ACTION_VIEW intent could
                    // launch.
                    packageManager.queryIntentActivities(
                        intent,
                        PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()),
                    )
                else
                    @Suppress("DEPRECATION")
                    packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

            // True as soon as one activity resolves the intent; the link itself is never opened
            // here.
            return infos.isNotEmpty()
        }
    }

    /**
     * Every parameter has a default, so each call builds a whole new CompanionState and omitted
     * fields reset instead of keeping their old values: updateState(refreshing = true) also sets
     * enrolled to false and clears deviceToken and the other identifiers.
     */
    fun updateState(
        refreshing: Boolean = false,
        enrolled: Boolean = false,
        enrollmentUuid: String? = null,
        deviceToken: String? = null,
        serverUrl: String? = null,
        deviceKeyAlias: String? = null,
        deviceUuid: String? = null,
    ) {
        // The lambda ignores the previous value, so update acts as an atomic replacement, and
        // collectors of state receive the new value.
        stateFlow.update {
            CompanionState(
                refreshing = refreshing,
                enrolled = enrolled,
                enrollmentUuid = enrollmentUuid,
                deviceToken = deviceToken,
                serverUrl = serverUrl,
                deviceKeyAlias = deviceKeyAlias,
                deviceUuid = deviceUuid,
            )
        }
    }

    /** The settings card (management status, certificates) as the screen shows it. */
    val settingsCard: SharedFlow<ItemState>
        get() = settingsMediator.state

    /** The location card (location status, time since the location was requested) as the screen shows it. */
    val locationCard: SharedFlow<ItemState>
        get() = locationMediator.state

    /** The screen's title. */
    val title: LiveData<String> = MutableLiveData(settingsRepository.context.getString(R.string.companion_title))

    /** The screen's description. */
    val description: LiveData<String> = MutableLiveData(settingsRepository.context.getString(R.string.companion_description))

    /** The app's settings, where the privacy policy's acceptance is kept. */
    val preferences: SettingsRepository
        get() = settingsRepository

    /** Whether the screen opened the terms already, so that they open once. */
    var termsOpened = false

    /** The enrollment state as the check last found it. */
    val enrollmentManager = EnrollmentManager(state)

    /** Runs the enrollment check. */
    suspend fun refresh() = checkEnrollment(this)

    /** Whether an app can open the privacy policy's link. */
    fun canOpenLinks(activity: BaseBindingActivity) = canOpenPrivacyPolicy(activity)
}
