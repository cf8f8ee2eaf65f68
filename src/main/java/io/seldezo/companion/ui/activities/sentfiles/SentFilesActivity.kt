package io.seldezo.companion.ui.activities.sentfiles

import C.Settings
import D3.ComponentManager
import F.ContextResources
import F3.ComponentProvider
import H2.LazyViewModel
import H4.AppBarBindingActivity
import I4.ContextAvailableListener
import J4.ActionObserver
import Q2.ViewModelFactories
import R3.ListScreenBinding
import S4.ActionAdapter
import S4.ActionHandler
import S4.ActionInflater
import S4.SentFilesViewModel
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import io.seldezo.companion.R

/**
 * Screen listing files, with item clicks and list updates routed back to this activity.
 */
class SentFilesActivity : AppBarBindingActivity(), ComponentProvider {

    companion object {
        @JvmField
        val NO_VALUE = 0
    }

    var settings: Settings? = null

    @Volatile
    var activityComponentManager: ComponentManager? = null

    val componentManagerLock = Any()

    var injected = false

    init {
        addOnContextAvailableListener(ContextAvailableListener(this, 9))
    }

    private val viewModel: SentFilesViewModel by LazyViewModel(
        SentFilesViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    lateinit var binding: ListScreenBinding

    lateinit var adapter: ActionAdapter

    // Created once on first use, guarded by the lock.
    fun componentManager(): ComponentManager {
        if (activityComponentManager == null) {
            synchronized(componentManagerLock) {
                if (activityComponentManager == null) {
                    // Created at most once; a second check under the lock stops two threads each
                    // storing a manager.
                    activityComponentManager = ComponentManager(this)
                }
            }
        }
        return activityComponentManager!!
    }

    fun createWithSettings(bundle: Bundle?) {
        // Performs the base creation, so onCreate calls this instead of super.onCreate.
        super.onCreate(bundle)
        if (application is ComponentProvider) {
            val componentSettings = componentManager().settings
            settings = componentSettings
            if (componentSettings.needsExtras()) {
                // The host gets this activity's creation extras only when needsExtras() asks for
                // them.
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

        // Inflated first because everything below reads from binding.
        binding = inflateBinding(ActionInflater)

        setSupportActionBar(binding.toolbarBinding.toolbar)
        setupAppBar(binding)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        binding.subtitleView.setText(R.string.x_files)
        binding.titleView.setText(R.string.ios_sent_files_data_shared_by_iphone)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.contentDescription =
            ContextResources.getString(this, R.string.file_list_description)

        // Click callbacks are set before the file list is observed.
        adapter.clickCallbacks = ActionHandler(this, 0)

        // Observing from onCreate registers once for the life of this activity.
        viewModel.files.observe(this, ActionObserver(ActionHandler(this, 1), 6))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the host so the settings stop pointing at this destroyed activity's extras.
        settings?.host = null
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up closes this screen instead of navigating to a parent activity; true reports it as
        // handled.
        finish()
        return true
    }

}
