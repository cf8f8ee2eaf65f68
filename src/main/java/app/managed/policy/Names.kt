package app.managed.policy

/* The managed configuration's modes under the names the configuration repository uses. */

typealias PermissionsMode = v4.EnforcementMode

typealias LocationMode = v4.ChoiceMode
