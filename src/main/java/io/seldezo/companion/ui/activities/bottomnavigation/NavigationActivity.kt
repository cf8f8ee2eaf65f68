package io.seldezo.companion.ui.activities.bottomnavigation

import android.graphics.Color
import android.content.Intent
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.map
import apps.AppsFragment
import app.ui.bindings.BaseBindingActivity
import com.google.android.material.snackbar.Snackbar
import app.security.DeviceComplianceFragment
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.NavigationBinding
import io.seldezo.companion.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import app.drawer.NavDrawerFragment
import app.companion.location.LocateDeviceViewModel
import app.companion.location.NavigationCallback
import app.companion.location.ObserverWrapper
import tracking.TrackingFragment

@AndroidEntryPoint
class NavigationActivity : BaseBindingActivity(), CoroutineScope {
    companion object {
        const val EXTRA_FRAGMENT_ID = "io.seldezo.companion.ui.activities.NavigationActivity.EXTRA_FRAGMENT_ID"

        /** The tab shown when none is asked for. */
        @JvmField
        val defaultFragmentId = R.id.board
    }
    override val coroutineContext get() = this.scope.coroutineContext
    private val scope = MainScope()
    private val viewModel by viewModels<LocateDeviceViewModel>()

    lateinit var binding: NavigationBinding
    @JvmField var selectedFragmentId = 0

    /** The location request's snackbar while it shows (NavigationCallback). */
    @JvmField
    var navigationHelper: Snackbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // draw behind the system bars with a dark navigation bar
        this.enableEdgeToEdge(navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT))

        super.onCreate(savedInstanceState)
        this.binding = this.inflateBinding { NavigationBinding.inflate(it) }

        this.setupSystemBars { this.binding.root }

        // register bottom navigation callback
        this.binding.bottomNavigation.setOnItemSelectedListener { this.selectFragment(it.itemId) }

        // show or hide menu entries depending on the view model state
        this.viewModel.trackingRepository.observeConfiguration()
            .map { it != null }
            .observe(this) { visible -> this.binding.bottomNavigation.menu.findItem(R.id.navigation_location).isVisible = visible }
        this.viewModel.navDrawerEnabled
            .observe(this) { enabled -> this.binding.bottomNavigation.menu.findItem(R.id.navdrawer).isVisible = enabled }

        // the compliance tab's badge; the location request's badge and snackbar
        this.viewModel.certificateBadge.observe(this, ObserverWrapper(NavigationCallback(this, 0), 0))
        this.viewModel.locationRequest.observe(this, ObserverWrapper(NavigationCallback(this, 1), 1))

        // select default fragment
        val fragmentId = savedInstanceState?.getInt(EXTRA_FRAGMENT_ID) ?: R.id.board
        this.selectFragment(fragmentId)
    }

    override fun onResume() {
        super.onResume()

        val id = this.intent.getIntExtra(EXTRA_FRAGMENT_ID, -1)
        // the intent's tab is taken once, so a tab the user picks later stays when they return
        this.intent.removeExtra(EXTRA_FRAGMENT_ID)
        if (id != -1 && id != this.selectedFragmentId) {
            this.binding.bottomNavigation.selectedItemId = id
            this.selectFragment(id)
        }
    }

    override fun onNewIntent(intent: Intent) {
        // a notification's intent reaches the running screen here; onResume reads its tab
        super.onNewIntent(intent)
        this.setIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // update last-used action
        super.onSaveInstanceState(outState)
        outState.putInt(EXTRA_FRAGMENT_ID, this.selectedFragmentId)
    }

    fun selectFragment(menuItemId: Int): Boolean {
        // do nothing when returning to showing the current fragment
        if (menuItemId == this.selectedFragmentId) {
            return false
        }

        // update main fragment
        return when (menuItemId) {
            R.id.apps -> this.replaceFragment(menuItemId, AppsFragment())
            R.id.navigation_location -> this.replaceFragment(menuItemId, TrackingFragment())
            R.id.navdrawer -> this.replaceFragment(menuItemId, NavDrawerFragment())
            R.id.board -> this.replaceFragment(menuItemId, DeviceComplianceFragment())
            else -> false
        }
    }

    private fun replaceFragment(fragmentId: Int, fragment: Fragment): Boolean {
        val transaction = this.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        transaction.commit()
        this.selectedFragmentId = fragmentId
        return true
    }
}
