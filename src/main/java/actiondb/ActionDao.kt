package actiondb

/** The action DAO under the database's first name for it. */
typealias ActionDao = app.persistence.actions.ActionDao
