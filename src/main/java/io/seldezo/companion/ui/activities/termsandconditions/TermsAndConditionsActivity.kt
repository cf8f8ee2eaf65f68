package io.seldezo.companion.ui.activities.termsandconditions

import C.Settings
import D3.ComponentManager
import F3.ComponentProvider
import H2.LazyViewModel
import H4.BaseBindingActivity
import I4.ContextAvailableListener
import N4.CompanionViewModel
import Q2.ViewModelFactories
import R3.TermsAndConditionsBinding
import U4.TermsAndConditionsInflater
import U4.TermsClickListener
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Window
import androidx.lifecycle.ViewModelProvider

/**
 * Terms screen shown without a title bar; the accept button is handled by TermsClickListener.
 */
class TermsAndConditionsActivity : BaseBindingActivity(), ComponentProvider {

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
        // In place before the context becomes available during creation.
        addOnContextAvailableListener(ContextAvailableListener(this, 11))
    }

    private val viewModel: CompanionViewModel by LazyViewModel(
        CompanionViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    lateinit var binding: TermsAndConditionsBinding

    // Created once on first use, guarded by the lock.
    fun componentManager(): ComponentManager {
        if (activityComponentManager == null) {
            synchronized(componentManagerLock) {
                if (activityComponentManager == null) {
                    // Rechecked under the lock so only one manager is ever stored.
                    activityComponentManager = ComponentManager(this)
                }
            }
        }
        return activityComponentManager!!
    }

    fun createWithSettings(bundle: Bundle?) {
        super.onCreate(bundle)
        if (application is ComponentProvider) {
            val componentSettings = componentManager().settings
            settings = componentSettings
            if (componentSettings.needsExtras()) {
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
        // Window features must be requested before any content is added, so this precedes creation
        // and inflation.
        delegate.requestWindowFeature(Window.FEATURE_NO_TITLE)

        createWithSettings(savedInstanceState)

        binding = inflateBinding(TermsAndConditionsInflater)

        // When the policy can be opened, links inside the text become tappable; otherwise the
        // whole text gets one click listener.
        if (viewModel.canOpenPrivacyPolicy(this)) {
            binding.termsText.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding.termsText.setOnClickListener(TermsClickListener(this, 0))
        }

        // The accept button is wired in both cases.
        binding.acceptButton.setOnClickListener(TermsClickListener(this, 1))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the creation extras held by the settings.
        settings?.host = null
    }

}
