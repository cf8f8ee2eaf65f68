package app.storage

/** The name ExportViewModel gives the date formatter the object graph hands it. */
typealias FileStorageService = app.util.DateFormatter
