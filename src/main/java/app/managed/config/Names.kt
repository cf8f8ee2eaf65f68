package app.managed.config

/* The managed configuration under the name the configuration repository uses. */

typealias ManagedConfig = config.ManagedConfig
