package data

/** The clock, as the processor and the fetcher name it (the object graph passes ScopeModule(16)). */
typealias Database = app.messaging.ScopeModule
