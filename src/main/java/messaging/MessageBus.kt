package messaging

/** The clock, as the status-update retrier names it (the object graph passes ScopeModule(16)). */
typealias MessageBus = app.messaging.ScopeModule
