package app.companion.state

/**
 * What the enrollment check found: whether it runs, whether the enrollment waits for the user
 * (enrolled), and the values the web sign-in needs (see ManagedConfigNames).
 */
data class CompanionState(
    val refreshing: Boolean,
    val enrolled: Boolean,
    val deviceId: String?,
    val endpointToken: String?,
    val endpoint: String?,
    val region: String?,
    val subject: String?,
)
