package io.seldezo.companion.ui.activities.bottomnavigation

import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.map
import apps.AppsFragment
import app.ui.bindings.BaseBindingActivity
import app.security.DeviceComplianceFragment
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.NavigationBinding
import io.seldezo.companion.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import app.drawer.NavDrawerFragment
import app.companion.location.LocateDeviceViewModel
import tracking.TrackingFragment

@AndroidEntryPoint
class NavigationActivity : BaseBindingActivity(), CoroutineScope {
    companion object {
        const val EXTRA_FRAGMENT_ID = "io.seldezo.companion.ui.activities.NavigationActivity.EXTRA_FRAGMENT_ID"
    }
    override val coroutineContext get() = this.scope.coroutineContext
    private val scope = MainScope()
    private val viewModel by viewModels<LocateDeviceViewModel>()

    private lateinit var binding: NavigationBinding
    private var selectedFragmentId = 0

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
            .observe(this) { visible -> this.binding.bottomNavigation.menu.findItem(R.id.tracking).isVisible = visible }
        this.viewModel.navDrawerEnabled
            .observe(this) { enabled -> this.binding.bottomNavigation.menu.findItem(R.id.navdrawer).isVisible = enabled }

        // select default fragment
        val action = savedInstanceState?.getInt(EXTRA_FRAGMENT_ID) ?: R.id.board
        this.selectFragment(action)
    }

    override fun onResume() {
        super.onResume()

        val id = this.intent.getIntExtra(EXTRA_FRAGMENT_ID, -1)
        if (id != -1 && id != this.selectedFragmentId) {
            this.binding.bottomNavigation.selectedItemId = id
            this.selectFragment(id)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // update last-used action
        super.onSaveInstanceState(outState)
        outState.putInt(EXTRA_FRAGMENT_ID, this.selectedFragmentId)
    }

    private fun selectFragment(menuItemId: Int): Boolean {
        // do nothing when returning to showing the current fragment
        if (menuItemId == this.selectedFragmentId) {
            return false
        }

        // update main fragment
        return when (menuItemId) {
            R.id.apps -> this.replaceFragment(menuItemId, AppsFragment())
            R.id.tracking -> this.replaceFragment(menuItemId, TrackingFragment())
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
