package app.ui.actiondetails

/* The action details screen's parts under the names it uses. */

typealias ActionDetailsViewModel = app.actions.ui.ActionHistoryViewModel

typealias ActionObserver = app.companion.location.ObserverWrapper
