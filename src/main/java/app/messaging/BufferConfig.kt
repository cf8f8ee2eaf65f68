package app.messaging

/**
 * The clock the log export and the date formatter are built with; the same clock as the event
 * logger's, under the names they use.
 */
class BufferConfig(kind: Int) : ScopeModule(kind)

/** Another name of the export's clock (ExportViewModel). */
typealias ExportSettings = BufferConfig
