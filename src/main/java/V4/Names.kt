package V4

/* The list screens' card adapter under the package name they import it from. */

typealias BindingAdapter = app.ui.bindings.BindingAdapter
