package app.companion.state

/** Where the enrollment stands: nothing pending (DEFAULT), or waiting for the user to sign in (PENDING). */
enum class EnrollmentState {
    DEFAULT,
    PENDING,
}
