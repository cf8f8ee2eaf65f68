package io.seldezo.companion.ui.activities.auth

import android.os.Bundle
import app.ui.bindings.BaseBindingActivity
import app.databinding.WebViewBinding
import timber.log.Timber
import webauth.AuthJavascriptBridge

class AuthActivity : BaseBindingActivity() {

    private lateinit var enrollmentId: String
    private lateinit var deviceKey: String
    private lateinit var deviceToken: String
    private lateinit var serverUrl: String
    private lateinit var deviceUuid: String
    private lateinit var binding: WebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = this.inflateBinding {
            WebViewBinding.inflate(it)
        }

        try {
            this.enrollmentId = this.intent.getStringExtra("enrollmentId") ?: throw IllegalArgumentException("enrollmentId is missing")
            this.deviceKey = this.intent.getStringExtra("deviceKey") ?: throw IllegalArgumentException("deviceKey is missing")
            this.deviceToken = this.intent.getStringExtra("deviceToken") ?: throw IllegalArgumentException("deviceToken is missing")
            this.deviceUuid = this.intent.getStringExtra("deviceUuid") ?: throw IllegalArgumentException("deviceUuid is missing")
            this.serverUrl = this.intent.getStringExtra("serverUrl") ?: throw IllegalArgumentException("serverUrl is missing")
        }
        catch (exception: Throwable) {
            Timber.e(exception, exception.message)
            this.finish()
            return
        }

        this.binding.webView.settings.javaScriptEnabled = true
        val headers = mapOf(
            "Seldezo-Device-Key-Identifier" to this.deviceKey,
            "Seldezo-Device-Key" to this.deviceToken,
            "Seldezo-Device-Uuid" to this.deviceUuid
        )
        val bridge = AuthJavascriptBridge(this, headers)
        this.binding.webView.addJavascriptInterface(bridge, "Android")
        val url = this.serverUrl + "#/login?enrollment=${this.enrollmentId}&loginMode=ANDROID_ENTERPRISE_ENROLLMENT"
        this.binding.webView.loadUrl(url)
    }
}
