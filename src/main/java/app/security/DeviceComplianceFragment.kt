package app.security

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.location.LocationAvailability
import app.certificate.CertificateUpdater
import app.certificate.ui.CertificateViewModel
import app.flowstate.ItemState
import time.Clock
import app.permission.PermissionRequest
import app.ui.ActionFunction
import app.ui.ItemAdapter
import app.ui.bindings.DispatchFunction
import app.ui.items.ButtonDescriptionItem
import app.ui.items.ButtonTextItem
import app.util.DateFormatter
import com.google.android.material.snackbar.Snackbar
import io.seldezo.companion.R

/**
 * The navigation screen's compliance board: a card each for management, certificates and location
 * (the location card with the button its status calls for and its description), then a card for
 * each configured certificate.
 */
class DeviceComplianceFragment : Fragment(R.layout.fragment_compliance) {

    val viewModel: ComplianceViewModel by activityViewModels()

    private val certificateViewModel: CertificateViewModel by activityViewModels()

    /** The snackbar on screen, if any. */
    @JvmField
    var snackbar: Snackbar? = null

    /** Starts a location-settings resolution; an accepted one reloads the board. */
    lateinit var locationAccuracyResult: ActivityResultLauncher<IntentSenderRequest>

    /** Asks for the location permission, with its rationale when due; the answer reloads the board. */
    private lateinit var locationPermission: PermissionRequest

    private val adapter = ComplianceAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        locationAccuracyResult = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(),
            ResolutionResultHandler(this) as ActivityResultCallback<ActivityResult>)
        val permissionResult = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            locationPermission.onResult.invoke(granted)
        }
        locationPermission = PermissionRequest(requireActivity() as AppCompatActivity, Manifest.permission.ACCESS_FINE_LOCATION,
            R.string.location_permission_text, R.string.location_permission_title,
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null)))
        locationPermission.onGranted = { permissionResult.launch(Manifest.permission.ACCESS_FINE_LOCATION) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The graph's date formatter and clock (ServiceModule.createDateFormatter, Clock(16)).
        val certificates = ItemAdapter(requireContext(), DateFormatter(requireContext(), Clock(16)), Clock(16))
        certificates.listener = ActionFunction(0, viewModel.certificateUpdater, CertificateUpdater::class.java,
            "launchCertificateUpdate", "launchCertificateUpdate()V", 0, 0)
        view.findViewById<RecyclerView>(R.id.complianceList).adapter = ConcatAdapter(adapter, certificates)
        viewModel.sourceMerger.items.observe(viewLifecycleOwner) { cards -> adapter.submitList(cards.map { withButtons(it) }) }
        certificateViewModel.certificates.observe(viewLifecycleOwner) { certificates.submitList(it) }
        viewModel.statusItems.asLiveData().observe(viewLifecycleOwner) { ActionHandlerLambda(this, 4).invoke(it) }
    }

    override fun onResume() {
        super.onResume()
        // Permissions and settings may have changed while the board was away.
        viewModel.sourceMerger.submit(viewModel::load)
    }

    /** The location card with the button its status calls for and its description's; the others as they are. */
    private fun withButtons(card: ItemState): ItemState {
        if (card != viewModel.locationItem || viewModel.locationStatus == null) return card
        return ItemState(card).apply {
            when (viewModel.locationStatus) {
                LocationAvailability.NO_PERMISSION ->
                    buttonStyle = ButtonTextItem(R.string.location_allow) { CallbackLambda(locationPermission, this@DeviceComplianceFragment, 0).invoke(0) }
                LocationAvailability.DISABLED, LocationAvailability.DISABLED_FOR_WORK_PROFILE ->
                    buttonStyle = ButtonTextItem(R.string.location_turn_on) { ActionHandlerLambda(this@DeviceComplianceFragment, 3).invoke(0) }
                LocationAvailability.AVAILABLE, LocationAvailability.AVAILABLE_IN_FOREGROUND ->
                    buttonStyle = ButtonTextItem(R.string.location_stop) { ActionHandlerLambda(this@DeviceComplianceFragment, 2).invoke(0) }
                else -> {}
            }
            helpStyle = ButtonDescriptionItem(DispatchFunction(8, viewModel))
        }
    }

    /** A snackbar with the text, on this board; the caller shows it. */
    fun showSnackbar(textRes: Int): Snackbar = Snackbar.make(requireView(), textRes, Snackbar.LENGTH_LONG)
}
