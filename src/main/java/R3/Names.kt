package R3

/* The view bindings under the package name the list screens import them from. */

typealias ListScreenBinding = app.databinding.ListScreenBinding
