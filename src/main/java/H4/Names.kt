package H4

/* The base binding activities under the package name the list screens import them from. */

typealias AppBarBindingActivity = app.ui.bindings.AppBarBindingActivity
