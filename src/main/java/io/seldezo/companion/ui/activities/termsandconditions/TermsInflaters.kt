package io.seldezo.companion.ui.activities.termsandconditions

import android.view.LayoutInflater
import app.databinding.TermsAndConditionsBinding
import app.databinding.WebContentBinding

/** Inflates the terms screen. */
object TermsAndConditionsInflater : (LayoutInflater) -> TermsAndConditionsBinding {
    override fun invoke(inflater: LayoutInflater) = TermsAndConditionsBinding.inflate(inflater)
}

/** Inflates the terms' web view screen. */
object TermsWebViewInflater : (LayoutInflater) -> WebContentBinding {
    override fun invoke(inflater: LayoutInflater) = WebContentBinding.inflate(inflater)
}
