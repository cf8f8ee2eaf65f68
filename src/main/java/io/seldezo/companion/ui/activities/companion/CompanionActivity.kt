package io.seldezo.companion.ui.activities.companion

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.text.method.LinkMovementMethod
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.ui.bindings.BaseBindingActivity
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.CompanionBinding
import app.push.PushRegistrar
import app.companion.state.CompanionViewModel
import io.seldezo.companion.R
import io.seldezo.companion.ui.activities.apppermissions.AppPermissionsActivity
import io.seldezo.companion.ui.activities.termsandconditions.TermsAndConditionsActivity
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import kotlinx.coroutines.CoroutineStart
import app.companion.state.runActivityAction
import timber.log.Timber
import app.companion.state.EnrollmentState

@AndroidEntryPoint
class CompanionActivity : BaseBindingActivity(), CoroutineScope {
    override val coroutineContext get() = this.scope.coroutineContext
    private val scope = MainScope()

    val viewModel: CompanionViewModel by viewModels<CompanionViewModel>()
    lateinit var binding: CompanionBinding

    @Inject
    lateinit var fcmRegistrationService: PushRegistrar

    private lateinit var activityLauncher: ActivityResultLauncher<Array<String>>
    private var termsShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // draw behind the system bars with a light navigation bar
        this.enableEdgeToEdge(navigationBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT))

        // inflate
        super.onCreate(savedInstanceState)
        this.binding = this.inflateBinding { CompanionBinding.inflate(it) }

        // add activity launcher
        this.activityLauncher = this.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }

        this.setupSystemBars { this.binding.root }

        this.binding.securitySettingsButton.setOnClickListener {
            // navigate to security settings
            this.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
        }

        this.binding.unknownSourcesButton.setOnClickListener {
            // navigate to install/settings screen for 3rd party packages
            this.startActivity(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES))
        }

        this.binding.permissionsButton.setOnClickListener {
            // show the permissions of this app
            this.startActivity(Intent(this, AppPermissionsActivity::class.java))
        }

        if (this.viewModel.canOpenLinks(this)) {
            // make links in the text clickable
            this.binding.termsText.movementMethod = LinkMovementMethod.getInstance()
        } else {
            // show the terms and conditions inside the app instead
            this.binding.termsText.setOnClickListener {
                this.startActivity(Intent(this, TermsAndConditionsActivity::class.java))
            }
        }

        this.viewModel.title.observe(this) {
            this.binding.title.text = it
        }

        this.viewModel.description.observe(this) {
            this.binding.description.text = it
        }

        this.lifecycleScope
            .launch {
                this@CompanionActivity.viewModel.refresh()
            }

        // the cards follow their hubs
        this.lifecycleScope.launch {
            this@CompanionActivity.viewModel.settingsCard.collect {
                it.bindCard(this@CompanionActivity.binding.settingsCard, this@CompanionActivity.binding.settingsTitle,
                    this@CompanionActivity.binding.settingsText, this@CompanionActivity.binding.settingsDetail)
            }
        }
        this.lifecycleScope.launch {
            this@CompanionActivity.viewModel.locationCard.collect {
                it.bindCard(this@CompanionActivity.binding.locationCard, this@CompanionActivity.binding.locationTitle,
                    this@CompanionActivity.binding.locationText, this@CompanionActivity.binding.locationDetail)
            }
        }

        // move on as the enrollment check says, from the check's first state on
        this.launch(start = CoroutineStart.UNDISPATCHED) { runActivityAction(this@CompanionActivity) }
    }

    override fun onDestroy() {
        this.scope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        // super
        super.onResume()

        // show terms and conditions
        if (!this.viewModel.preferences.sharedPreferences.getBoolean("privacy_policy", false)) {
            if (!this.viewModel.termsOpened) {
                this.viewModel.termsOpened = true
                this.startActivity(Intent(this, TermsAndConditionsActivity::class.java))
            }
        }

        // texts depend on the enrollment state
        if (this.viewModel.enrollmentManager.state != EnrollmentState.DEFAULT) {
            this.binding.title.setText(R.string.companion_state_title)
            this.binding.description.setText(R.string.companion_state_description)
        }

        // show progress while registering for push messages
        this.binding.progress.progressIndicator.isVisible = true
        this.fcmRegistrationService.register(callback = { throwable ->
            // ensure to update ui on main thread
            this.runOnUiThread {
                // hide progress bar and log error on failure
                this.binding.progress.progressIndicator.hide()
                if (throwable != null) {
                    Timber.e(throwable)
                }
            }
        })
    }
}
