package app.core

/**
 * Holds the platform a device feature is carried out on (an `app.platform.ActionExecutor`).
 */
interface PlatformHolder {
    val platform: Any
}
