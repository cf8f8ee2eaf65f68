package I4

/* The screens' injection listener under the name the list screens use. */

typealias ContextAvailableListener = app.ui.inject.InjectionListener
