package persistence

/** The action DAO as the pending-action fetcher and the processor name it. */
typealias ActionRepository = app.persistence.actions.ActionDao

/** The action DAO as the status-update retrier and the action worker name it. */
typealias ActionDao = app.persistence.actions.ActionDao
