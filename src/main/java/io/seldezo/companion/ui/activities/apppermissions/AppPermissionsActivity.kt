package io.seldezo.companion.ui.activities.apppermissions

import adapters.PermissionsAdapter
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.ui.bindings.AppBarBindingActivity
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ListScreenBinding
import io.seldezo.companion.R
import permissions.PermissionsViewModel

@AndroidEntryPoint
class AppPermissionsActivity : AppBarBindingActivity() {

    private val viewModel by viewModels<PermissionsViewModel>()
    @JvmField
    val permissionsAdapter = PermissionsAdapter { }
    private lateinit var binding: ListScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // inflate
        super.onCreate(savedInstanceState)
        this.binding = this.inflateBinding { ListScreenBinding.inflate(it) }

        // setup appbar
        this.setSupportActionBar(this.binding.toolbarBinding.toolbar as Toolbar)
        this.setupAppBar(this.binding)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // initialize view
        this.binding.recyclerView.adapter = this.permissionsAdapter
        this.binding.recyclerView.contentDescription = ContextCompat.getString(this, R.string.app_permissions_list_description)
    }

    override fun onResume() {
        // super
        super.onResume()

        // when permission list changes, update the list (once: the last resume's observer goes)
        this.viewModel.permissions.removeObservers(this)
        this.viewModel.permissions.observe(this) { this.permissionsAdapter.setData(it) }
    }

    override fun onSupportNavigateUp(): Boolean {
        // up navigation through finish()
        finish()
        return true
    }
}
