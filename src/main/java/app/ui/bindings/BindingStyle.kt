package app.ui.bindings

/** A row's text as ExportViewModel names it. */
typealias BindingStyle = app.ui.items.StringItem
