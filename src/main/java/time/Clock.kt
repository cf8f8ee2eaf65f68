package time

/** The clock (the object graph's ScopeModule(16)). */
typealias Clock = app.messaging.ScopeModule
