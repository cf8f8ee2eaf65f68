package io.seldezo.companion.ui.activities.managedconfiguration

import C.Settings
import D3.ComponentManager
import F.ContextResources
import F3.ComponentProvider
import H2.LazyViewModel
import H4.AppBarBindingActivity
import H4.BindingAction
import I4.ContextAvailableListener
import J4.ActionObserver
import Q2.ViewModelFactories
import R3.ListScreenBinding
import R4.InflateFunction
import R4.InflaterFunction
import R4.ManagedConfigurationViewModel
import V4.BindingAdapter
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import io.seldezo.companion.R

/**
 * List screen that supplies its component through a ComponentManager created lazily on first
 * request.
 */
class ManagedConfigurationActivity : AppBarBindingActivity(), ComponentProvider {

    var settings: Settings? = null

    @Volatile
    var activityComponentManager: ComponentManager? = null

    val componentManagerLock = Any()

    var injected = false

    init {
        // Registered from the constructor so the listener is in place before the context becomes
        // available during creation.
        addOnContextAvailableListener(ContextAvailableListener(this, 8))
    }

    private val viewModel: ManagedConfigurationViewModel by LazyViewModel(
        ManagedConfigurationViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    val adapter = BindingAdapter(InflateFunction)

    lateinit var binding: ListScreenBinding

    // Created once on first use, guarded by the lock.
    fun componentManager(): ComponentManager {
        if (activityComponentManager == null) {
            synchronized(componentManagerLock) {
                // Checked again under the lock because another thread may have created the manager
                // while this one waited.
                if (activityComponentManager == null) {
                    activityComponentManager = ComponentManager(this)
                }
            }
        }
        return activityComponentManager!!
    }

    fun createWithSettings(bundle: Bundle?) {
        // This is the only super.onCreate call, so onCreate must go through here exactly once.
        super.onCreate(bundle)
        // Settings are fetched only when the application is a ComponentProvider; otherwise
        // settings stays null.
        if (application is ComponentProvider) {
            val componentSettings = componentManager().settings
            settings = componentSettings
            if (componentSettings.needsExtras()) {
                // Host is set only when needsExtras() is true and is cleared again in onDestroy.
                componentSettings.host = defaultViewModelCreationExtras
            }
        }
    }

    override fun component(): Any {
        return componentManager().component()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            return ViewModelFactories.wrap(this, super.defaultViewModelProviderFactory)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        createWithSettings(savedInstanceState)

        // Must run before any binding access below, since binding is lateinit.
        binding = inflateBinding(InflaterFunction)

        setSupportActionBar(binding.toolbarBinding.toolbar)
        setupAppBar(binding)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        binding.recyclerView.adapter = adapter
        binding.recyclerView.contentDescription =
            ContextResources.getString(this, R.string.managed_section_description)
    }

    override fun onResume() {
        super.onResume()

        viewModel.flow.observe(this, ActionObserver(BindingAction(8, this), 5))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference to this activity's creation extras; skipped when settings was never
        // set.
        settings?.host = null
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

}
