package S4

import android.view.LayoutInflater
import app.databinding.ListScreenBinding
import app.databinding.adapters.InflateFunction

/* The sent files screen's parts under the names it uses. */

typealias ActionAdapter = app.actions.ui.ActionAdapter

typealias ActionHandler = app.actions.ui.ActionHandler

typealias SentFilesViewModel = app.actions.ActionsViewModel

/** The list screen's layout inflater (ListScreenBinding.inflate). */
@Suppress("UNCHECKED_CAST")
val ActionInflater = InflateFunction.INSTANCE as (LayoutInflater) -> ListScreenBinding
