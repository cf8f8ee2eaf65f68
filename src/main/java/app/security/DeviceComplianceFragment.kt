package app.security

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import io.seldezo.companion.R

/** The navigation screen's compliance board: a card each for management, certificates and location. */
class DeviceComplianceFragment : Fragment(R.layout.fragment_compliance) {

    val viewModel: ComplianceViewModel by activityViewModels()

    /** The snackbar on screen, if any. */
    @JvmField
    var snackbar: Snackbar? = null

    /** Starts a location-settings resolution; an accepted one reloads the board. */
    lateinit var locationAccuracyResult: ActivityResultLauncher<IntentSenderRequest>

    private val adapter = ComplianceAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        locationAccuracyResult = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(),
            ResolutionResultHandler(this) as ActivityResultCallback<ActivityResult>)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.complianceList).adapter = adapter
        viewModel.sourceMerger.items.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    override fun onResume() {
        super.onResume()
        // Permissions and settings may have changed while the board was away.
        viewModel.sourceMerger.submit(viewModel::load)
    }

    /** A snackbar with the text, on this board; the caller shows it. */
    fun showSnackbar(textRes: Int): Snackbar = Snackbar.make(requireView(), textRes, Snackbar.LENGTH_LONG)
}
