package time

/** Another name of the clock the object graph builds (ScopeModule). */
typealias Clock = app.messaging.ScopeModule
