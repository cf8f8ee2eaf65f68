package tracking

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.companion.location.LocateDeviceViewModel
import app.ui.bindings.BindingAction
import io.seldezo.companion.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The navigation screen's tracking tab: the pending location request and how long ago it came. */
class TrackingFragment : Fragment(R.layout.fragment_tracking) {

    private val viewModel: LocateDeviceViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val request = view.findViewById<TextView>(R.id.trackingRequest)
        val age = view.findViewById<TextView>(R.id.trackingAge)
        viewModel.lastSecond = System.currentTimeMillis()
        viewModel.locationRequest.observe(viewLifecycleOwner) { time ->
            request.text = if (time > 0) {
                getString(R.string.tracking_request, DateUtils.formatDateTime(requireContext(), time,
                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME))
            } else {
                getString(R.string.tracking_no_request)
            }
            viewModel.updateLocation(time, viewModel.lastSecond)
            viewModel.lastFirst = time
        }
        viewModel.requestAge.observe(viewLifecycleOwner) { minutes ->
            age.text = minutes?.let { getString(R.string.tracking_age, it) }.orEmpty()
        }
        // The age follows the clock, a minute at a time.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (true) {
                    BindingAction(5, viewModel).invoke(System.currentTimeMillis())
                    delay(TimeUnit.MINUTES.toMillis(1))
                }
            }
        }
    }
}
