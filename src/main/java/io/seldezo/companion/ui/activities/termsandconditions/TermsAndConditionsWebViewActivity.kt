/*
 * Loads a fixed web page into the layout's web view each time the screen resumes.
 */
package io.seldezo.companion.ui.activities.termsandconditions

import app.ui.bindings.BaseBindingActivity
import app.databinding.WebContentBinding
import android.os.Bundle

class TermsAndConditionsWebViewActivity : BaseBindingActivity() {

    lateinit var binding: WebContentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(TermsWebViewInflater)
    }

    override fun onResume() {
        super.onResume()
        // The client is set before loadUrl so that this load goes through it; repeating both on
        // each resume reloads the page.
        binding.webView.webViewClient = TermsWebViewClient()
        binding.webView.loadUrl("https://mdm-vendor.example/privacy-policy")
    }

}
