package app.companion.state

/**
 * Reads the managed configuration and reports whether the device is enrolled.
 */
suspend fun checkCertificateStatus(
    viewModel: CompanionViewModel,
) {

    // read the managed config
    val managedStatus = viewModel.managedConfigurationRepository.readManagedConfig() ?: return

    // update state
    viewModel.updateState(
        refreshing = true,
    )

    // Enrollment is looked up by the device id taken from the managed configuration.
    if (viewModel.analyticsTracker.isEnrolled(managedStatus.deviceId)) {
        // report status
        viewModel.updateState(
            refreshing = false,
            enrolled = true,
            deviceId = managedStatus.deviceId,
            endpointToken = managedStatus.token,
            endpoint = managedStatus.endpoint,
            region = managedStatus.region,
            subject = managedStatus.name,
        )
    } else {
        // With no arguments every field goes back to its default, which ends refreshing and clears
        // any earlier enrollment data.
        viewModel.updateState()
    }
}
