/*
 * Shows a list screen whose cards list is filled by a binding adapter, with a toolbar acting as
 * the action bar and an up arrow that closes the screen. Injection is wired through a listener
 * added at construction and a component manager built on demand. onCreate runs the superclass
 * setup and the saved-state holder step first, then inflates the layout and configures the bar and
 * the list. The view model is created lazily through the overridden factory, and its flow is
 * observed again on each resume after earlier observers are dropped. The holder captured at
 * creation is cleared on destroy.
 */
package io.seldezo.companion.ui.activities.managedconfiguration

import app.ui.bindings.AppBarBindingActivity
import app.ui.bindings.BindingAction
import app.ui.inject.InjectionListener
import app.companion.location.ObserverWrapper
import app.databinding.ListScreenBinding
import app.databinding.adapters.InflaterFunction
import app.databinding.adapters.InflateFunction
import app.configuration.ConfigurationViewModel
import app.ui.bindings.BindingAdapter
import app.action.ui.ActionItemBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import io.seldezo.companion.R

class ManagedConfigurationActivity : AppBarBindingActivity(), GeneratedComponentManager<Any> {

    var settings: SavedStateHandleHolder? = null

    @Volatile
    var activityComponentManager: ActivityComponentManager? = null

    val componentManagerLock = Any()

    var injected = false

    init {
        // Registered in the constructor, so it runs once the context becomes available and before
        // onCreate.
        addOnContextAvailableListener(InjectionListener(this, 8))
    }

    private val viewModel: ConfigurationViewModel by ViewModelLazy(
        ConfigurationViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    @JvmField
    val adapter = BindingAdapter(InflaterFunction.INSTANCE as (LayoutInflater, ViewGroup?, Boolean) -> ActionItemBinding)

    lateinit var binding: ListScreenBinding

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
        // This is the superclass onCreate, not the override below, so calling it from onCreate
        // does not recurse.
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) {
            val holder = componentManager().savedStateHandleHolder
            settings = holder
            if (holder.isInvalid()) {
                // Extras are set only when isInvalid() is true and are cleared again in onDestroy.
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

        setSupportActionBar(binding.appBar.toolbar)
        setupAppBar(binding)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        binding.cards.adapter = adapter
        binding.cards.contentDescription =
            ContextCompat.getString(this, R.string.managed_section_description)
    }

    override fun onResume() {
        super.onResume()

        // Passing this activity as owner removes every observer it registered, so repeated resumes
        // leave exactly one of its observers on the flow.
        viewModel.flow.removeObservers(this)
        viewModel.flow.observe(this, ObserverWrapper(BindingAction(8, this), 5))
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
