package io.seldezo.companion.ui.activities.support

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
import T4.SupportInflateFunction
import T4.SupportInflaterFunction
import T4.SupportViewModel
import V4.BindingAdapter
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import io.seldezo.companion.R

/**
 * Support screen; its list content arrives from SupportViewModel while the activity is resumed.
 */
class SupportActivity : AppBarBindingActivity(), ComponentProvider {

    var settings: Settings? = null

    @Volatile
    var activityComponentManager: ComponentManager? = null

    val componentManagerLock = Any()

    var injected = false

    init {
        // Added in the constructor, before creation makes the context available.
        addOnContextAvailableListener(ContextAvailableListener(this, 10))
    }

    private val viewModel: SupportViewModel by LazyViewModel(
        SupportViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    val adapter = BindingAdapter(SupportInflateFunction)

    lateinit var binding: ListScreenBinding

    // Created once on first use, guarded by the lock.
    fun componentManager(): ComponentManager {
        if (activityComponentManager == null) {
            synchronized(componentManagerLock) {
                if (activityComponentManager == null) {
                    // The second null check avoids building a second manager after waiting on the
                    // lock.
                    activityComponentManager = ComponentManager(this)
                }
            }
        }
        return activityComponentManager!!
    }

    fun createWithSettings(bundle: Bundle?) {
        // Single call to super.onCreate for this activity; onCreate reaches it only through this
        // method.
        super.onCreate(bundle)
        if (application is ComponentProvider) {
            val componentSettings = componentManager().settings
            settings = componentSettings
            if (componentSettings.needsExtras()) {
                // Extras are handed to the settings only when needsExtras() is true.
                componentSettings.host = defaultViewModelCreationExtras
            }
        }
    }

    override fun component(): Any {
        return componentManager().component()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            // View models are built through ViewModelFactories wrapped around the default factory.
            return ViewModelFactories.wrap(this, super.defaultViewModelProviderFactory)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        createWithSettings(savedInstanceState)

        // Inflated before the toolbar and list are configured, which read from binding.
        binding = inflateBinding(SupportInflaterFunction)

        setSupportActionBar(binding.toolbarBinding.toolbar)
        setupAppBar(binding)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        binding.recyclerView.adapter = adapter
        binding.recyclerView.contentDescription =
            ContextResources.getString(this, R.string.support_description)
    }

    override fun onResume() {
        super.onResume()
        // Observation starts after super.onResume and is bound to this activity's lifecycle.
        viewModel.contentState.observe(this, ActionObserver(BindingAction(9, this), 7))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null when the application is not a ComponentProvider, hence the safe call.
        settings?.host = null
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

}
