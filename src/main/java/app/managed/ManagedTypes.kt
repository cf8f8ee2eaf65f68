package app.managed

/** The clock the object graph hands the status manager; the manager does not read it. */
typealias Store = app.messaging.ScopeModule
