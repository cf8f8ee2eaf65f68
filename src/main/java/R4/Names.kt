package R4

import android.view.LayoutInflater
import android.view.ViewGroup
import app.action.ui.ActionItemBinding

/* The managed-configuration screen's parts under the names it uses. */

typealias ManagedConfigurationViewModel = app.configuration.ConfigurationViewModel

/** The screen's layout inflater (ListScreenBinding.inflate). */
val InflaterFunction = S4.ActionInflater

/** The rows' card inflater (ExpandedActionItemBinding's constructor). */
@Suppress("UNCHECKED_CAST")
val InflateFunction =
    app.databinding.adapters.InflaterFunction.INSTANCE as (LayoutInflater, ViewGroup?, Boolean) -> ActionItemBinding
