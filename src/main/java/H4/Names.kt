package H4

/* The base binding activity and the callbacks under the package name the list screens import them from. */

typealias AppBarBindingActivity = app.ui.bindings.AppBarBindingActivity
typealias BindingAction = app.ui.bindings.BindingAction
