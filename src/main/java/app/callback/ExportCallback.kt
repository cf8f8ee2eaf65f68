package app.callback

/** Told when an export to a document has ended. */
fun interface ExportCallback {
    fun onFinished()
}
