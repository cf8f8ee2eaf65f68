package app.client

/** The name ExportViewModel gives the export's manager. */
typealias ApiClient = app.exporter.ExportManager
