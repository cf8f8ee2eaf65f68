package actions

/** The action service as the application names it. */
typealias ActionService = sync.ActionService
