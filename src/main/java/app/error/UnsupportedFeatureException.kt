package app.error

/**
 * Thrown when the device lacks what a feature needs, e.g. the vendor service.
 */
class UnsupportedFeatureException(message: String) : Exception(message)
