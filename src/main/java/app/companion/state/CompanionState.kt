package app.companion.state

/**
 * What the enrollment check found: whether it runs, whether the enrollment waits for the user
 * (enrolled), and the values the web sign-in needs (from ManagedConfig).
 */
data class CompanionState(
    val refreshing: Boolean,
    val enrolled: Boolean,
    val enrollmentUuid: String?,
    val deviceToken: String?,
    val serverUrl: String?,
    val deviceKeyAlias: String?,
    val deviceUuid: String?,
)
