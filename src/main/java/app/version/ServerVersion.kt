package app.version

/** A server's version: its name and a code that orders versions (versioning.parseVersion). */
data class ServerVersion(val version: String, val code: Long) {
    companion object {
        /** An unknown version, older than any other. */
        val UNKNOWN = ServerVersion("", -1L)
    }
}
