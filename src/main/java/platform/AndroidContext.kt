package platform

/** The processor's way to the power service (the object graph passes ConfigAccessor(context, 1)). */
typealias AndroidContext = app.config.ConfigAccessor
