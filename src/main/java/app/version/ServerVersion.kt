package app.version

/**
 * The device-management server's version as given in the managed configuration, and its number
 * from versioning.parseVersion for comparing.
 */
data class ServerVersion(val version: String, val code: Long) {
    companion object {
        val UNKNOWN = ServerVersion("", 0L)
    }
}
