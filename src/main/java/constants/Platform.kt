package constants

/**
 * Platform of a device as the server names it; sent and read by its constant name.
 */
enum class Platform {
    ANDROID,
}
