package jobs

import app.managed.ManagedConfigRepository
import app.version.ServerVersion
import versioning.parseVersion

/** The server's version as the managed configuration gives it (`serverVersion`). */
class ServerVersionProvider(private val managedConfigRepository: ManagedConfigRepository) {

    /** Null without a configuration or a version in it. */
    fun serverVersion(): ServerVersion? =
        managedConfigRepository.readManagedConfig()?.serverVersion
            ?.let { ServerVersion(it, parseVersion(it)) }
}
