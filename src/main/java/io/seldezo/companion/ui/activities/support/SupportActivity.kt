/*
 * Shows a support list screen with a toolbar acting as the action bar and an up arrow that
 * finishes the activity. A binding adapter built at construction feeds the cards list, and the
 * support view model's content state is observed from each resume. Injection uses a listener added
 * in the constructor and a component manager created on demand. That manager's saved-state holder
 * is captured in createWithSettings and cleared in onDestroy. onCreate must call
 * createWithSettings before anything else, because that is where the superclass onCreate runs.
 */
package io.seldezo.companion.ui.activities.support

import app.ui.bindings.AppBarBindingActivity
import app.ui.bindings.BindingAction
import app.ui.inject.InjectionListener
import app.companion.location.ObserverWrapper
import app.databinding.ListScreenBinding
import app.databinding.adapters.InflaterFunction
import app.databinding.adapters.InflateFunction
import app.support.SupportViewModel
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

class SupportActivity : AppBarBindingActivity(), GeneratedComponentManager<Any> {

    var settings: SavedStateHandleHolder? = null

    @Volatile
    var activityComponentManager: ActivityComponentManager? = null

    val componentManagerLock = Any()

    var injected = false

    init {
        // Added in the constructor so that injection runs once the context is available, before
        // onCreate.
        addOnContextAvailableListener(InjectionListener(this, 10))
    }

    /**
     * Nothing is built until the first read, which happens in onResume; the lambdas are evaluated
     * then, so the overridden factory is used.
     */
    private val viewModel: SupportViewModel by ViewModelLazy(
        SupportViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory },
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
        // Calls the superclass onCreate directly; calling onCreate here would re-enter the
        // override and recurse.
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) {
            val holder = componentManager().savedStateHandleHolder
            settings = holder
            if (holder.isInvalid()) {
                // Extras are handed to the settings only when isInvalid() is true.
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            // View models are built through DefaultViewModelFactories wrapped around the default
            // factory.
            return DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        createWithSettings(savedInstanceState)

        binding = inflateBinding(InflateFunction.INSTANCE as (LayoutInflater) -> ListScreenBinding)

        setSupportActionBar(binding.appBar.toolbar)
        setupAppBar(binding)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The up arrow shown here sends its presses to onSupportNavigateUp.
        supportActionBar?.show()

        binding.cards.adapter = adapter
        // The list gets an accessibility description from a string resource.
        binding.cards.contentDescription =
            ContextCompat.getString(this, R.string.support_description)
    }

    override fun onResume() {
        super.onResume()
        // Observation starts after super.onResume and is bound to this activity's lifecycle; the
        // last resume's observer goes first, so each update is handled once.
        viewModel.contentState.removeObservers(this)
        viewModel.contentState.observe(this, ObserverWrapper(BindingAction(9, this), 7))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null when the application is not a GeneratedComponentManager, hence the safe call.
        settings?.clear()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returning true marks the up press as handled after finishing, so the screen closes
        // instead of navigating to a parent.
        finish()
        return true
    }

}
