package app.companion.state

/**
 * Reads the managed configuration and reports whether the device is enrolled.
 */
suspend fun checkEnrollment(
    viewModel: CompanionViewModel,
) {

    // read the managed config
    val managedStatus = viewModel.managedConfigurationRepository.readManagedConfig() ?: return

    // update state
    viewModel.updateState(
        refreshing = true,
    )

    // Enrollment is looked up by the enrollment uuid taken from the managed configuration.
    if (viewModel.pushDeviceService.isEnrolled(managedStatus.enrollmentUuid)) {
        // report status
        viewModel.updateState(
            refreshing = false,
            enrolled = true,
            enrollmentUuid = managedStatus.enrollmentUuid,
            deviceToken = managedStatus.deviceToken,
            serverUrl = managedStatus.serverUrl,
            deviceKeyAlias = managedStatus.deviceKeyAlias,
            deviceUuid = managedStatus.deviceUuid,
        )
    } else {
        // With no arguments every field goes back to its default, which ends refreshing and clears
        // any earlier enrollment data.
        viewModel.updateState()
    }
}
