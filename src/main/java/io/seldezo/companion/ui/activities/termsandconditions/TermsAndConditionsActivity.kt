/*
 * Shows a terms screen without a title bar, where an accept button has its own handler. Depending
 * on a check, the terms text either gets clickable links or a single click handler. Injection uses
 * a listener added at construction, a component manager built on demand, and a saved-state holder
 * captured during creation and cleared on destroy. onCreate requests the window feature first,
 * then runs the superclass and holder step, then inflates and wires the views.
 */
package io.seldezo.companion.ui.activities.termsandconditions

import app.ui.bindings.BaseBindingActivity
import app.ui.inject.InjectionListener
import app.companion.state.CompanionViewModel
import app.databinding.TermsAndConditionsBinding
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Window
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager

class TermsAndConditionsActivity : BaseBindingActivity(), GeneratedComponentManager<Any> {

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
        addOnContextAvailableListener(InjectionListener(this, 11))
    }

    private val viewModel: CompanionViewModel by ViewModelLazy(
        CompanionViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    lateinit var binding: TermsAndConditionsBinding

    // Created once on first use, guarded by the lock.
    fun componentManager(): ActivityComponentManager {
        // The unlocked check skips synchronization once the manager exists; the locked check keeps
        // two threads from both creating it.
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
        // Superclass onCreate, called directly so that the override below is not re-entered.
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) {
            val holder = componentManager().savedStateHandleHolder
            settings = holder
            if (holder.isInvalid()) {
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
        // Window features must be requested before content is set, so this comes ahead of
        // createWithSettings and inflation.
        delegate.requestWindowFeature(Window.FEATURE_NO_TITLE)

        createWithSettings(savedInstanceState)

        binding = inflateBinding(TermsAndConditionsInflater)

        // When the check passes, LinkMovementMethod lets link spans inside the text handle taps;
        // otherwise the whole text view gets one click listener.
        if (CompanionViewModel.canOpenPrivacyPolicy(this)) {
            binding.termsText.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding.termsText.setOnClickListener(TermsClickListener(this, 0))
        }

        binding.acceptButton.setOnClickListener(TermsClickListener(this, 1))
    }

    override fun onDestroy() {
        super.onDestroy()
        settings?.clear()
    }

}
