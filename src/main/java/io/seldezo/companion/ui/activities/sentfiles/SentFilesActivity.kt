/*
 * Shows a titled list of sent files whose rows come from an adapter that formats dates with the
 * view model's formatter and sends clicks to a handler. Injection uses a listener added at
 * construction and a component manager built on demand, and a saved-state holder is captured
 * during creation and cleared on destroy. onCreate first runs the superclass and holder step. It
 * then inflates the layout, makes the toolbar the action bar and sets the header texts. Last, it
 * creates and attaches the adapter and starts observing the view model's files once.
 */
package io.seldezo.companion.ui.activities.sentfiles

import app.ui.bindings.AppBarBindingActivity
import app.ui.inject.InjectionListener
import app.companion.location.ObserverWrapper
import app.databinding.ListScreenBinding
import app.actions.ui.ActionAdapter
import app.actions.ui.ActionHandler
import app.databinding.adapters.InflateFunction
import app.actions.SentFilesViewModel
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import io.seldezo.companion.R

class SentFilesActivity : AppBarBindingActivity(), GeneratedComponentManager<Any> {

    companion object {
        @JvmField
        val NO_VALUE = 0
    }

    var settings: SavedStateHandleHolder? = null

    @Volatile
    var activityComponentManager: ActivityComponentManager? = null

    val componentManagerLock = Any()

    var injected = false

    init {
        addOnContextAvailableListener(InjectionListener(this, 9))
    }

    private val viewModel: SentFilesViewModel by ViewModelLazy(
        SentFilesViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    lateinit var binding: ListScreenBinding

    /**
     * Assigned in onCreate rather than at construction because it needs the view model's date
     * formatter.
     */
    lateinit var adapter: ActionAdapter

    // Created once on first use, guarded by the lock.
    fun componentManager(): ActivityComponentManager {
        if (activityComponentManager == null) {
            synchronized(componentManagerLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = ActivityComponentManager(this)
                }
            }
        }
        return activityComponentManager!!
    }

    fun createWithSettings(savedInstanceState: Bundle?) {
        // Superclass onCreate; the override in this class calls this method first, so base setup
        // comes before inflation.
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) {
            val holder = componentManager().savedStateHandleHolder
            settings = holder
            if (holder.isInvalid()) {
                // The host gets this activity's creation extras only when isInvalid() asks for
                // them.
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            return DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        createWithSettings(savedInstanceState)

        binding = inflateBinding(InflateFunction.INSTANCE as (LayoutInflater) -> ListScreenBinding)

        // The toolbar must become the support action bar before the calls below, or
        // supportActionBar is null and the safe calls do nothing.
        setSupportActionBar(binding.appBar.toolbar)
        setupAppBar(binding)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        binding.subtitleView.setText(R.string.x_files)
        binding.titleView.setText(R.string.ios_sent_files_data_shared_by_iphone)

        // This is the first read of viewModel, so the view model is created here through the
        // overridden factory, after the holder step in createWithSettings.
        adapter = ActionAdapter(viewModel.dateFormatter, 0)
        binding.cards.adapter = adapter
        binding.cards.contentDescription =
            ContextCompat.getString(this, R.string.file_list_description)

        adapter.clickCallbacks = ActionHandler(this, 0)

        // Observed once in onCreate, which runs once per instance, so there are no earlier
        // observers to remove.
        viewModel.files.observe(this, ObserverWrapper(ActionHandler(this, 1), 6))
    }

    override fun onDestroy() {
        super.onDestroy()
        settings?.clear()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

}
