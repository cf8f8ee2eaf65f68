package app.certificate

import android.app.Application
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.RestrictionsManager
import android.os.Bundle
import androidx.room.Room
import app.eventlog.EventLogEntry
import app.eventlog.EventLogger
import app.managed.ManagedConfigRepository
import time.Clock
import app.eventlog.EventLogDao
import app.remote.CertificateRepository
import app.trust.CertificateInstaller
import com.squareup.moshi.Moshi
import converters.ActionDetailsConverter
import dpm.standin.CertificateInstallerStandIn
import io.seldezo.companion.io.persistence.CompanionDatabase
import io.seldezo.companion.model.actions.domain.ActionDetails
import io.seldezo.companion.model.certificates.CertificateWorker
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow

/** The certificate classes joined as the object graph joins them (ids 11, 12), on a device whose certificate store is the stand-in. */
class CertificateTestBed {
    val context: Application = RuntimeEnvironment.getApplication()
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val database: CompanionDatabase = Room.databaseBuilder(context, CompanionDatabase::class.java, "companion")
        .addMigrations(*CompanionDatabase.MIGRATIONS)
        .addTypeConverter(ActionDetailsConverter(Moshi.Builder().build().adapter(ActionDetails::class.java)))
        .build()
    val dpm: DevicePolicyManager = context.getSystemService(DevicePolicyManager::class.java)
    val device: CertificateInstallerStandIn = Shadow.extract(dpm)

    /** the keys of the recorded events, in order */
    val events = mutableListOf<String>()
    private val eventDao = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventLogDao::class.java)) { _, _, args ->
        val entry = args[0] as EventLogEntry
        synchronized(events) { events += "${entry.event.key} ${entry.arguments.joinToString(",")}".trim() }
        Unit
    } as EventLogDao
    // records each event as it is logged
    private val eventLogger = EventLogger(Clock(16), eventDao, CoroutineScope(Dispatchers.Unconfined))

    val checker = CertificateChecker(context, scope, database.certificateStore(), SecurityHelpers(15), eventLogger)
    val updater = CertificateUpdater(
        CertificateRepository(context, database.certificateStore()),
        CertificateInstaller(context, scope, SecurityHelpers(15), eventLogger, 0),
        CertificateInstaller(context, scope, SecurityHelpers(15), eventLogger, 1),
        CertificateAuditScheduler(context, ManagedConfigRepository(context, scope), CertificateRepository(context, database.certificateStore())),
        checker,
        scope,
        eventLogger,
    )

    init {
        WorkManagers.install(context)
        Shadow.extract<CertificateInstallerStandIn>(dpm).setProfileOwner(ComponentName(context, "Dpc"))
    }

    /** The certificate worker as the app's worker factory builds it. */
    fun worker() = CertificateWorker(updater, eventLogger, context, WorkManagers.parameters())

    fun data(name: String): String = javaClass.getResource("/certificates/$name.b64")!!.readText()

    /** a CA certificate's entry */
    val ca by lazy { certificate("root", data("ca"), "CA") }

    /** a PKCS#12 key pair's entry */
    fun client(usage: String) = certificate("client", data("client"), "OTHER", password = "secret", usage = usage)

    /** A certificates entry of the managed configuration. */
    fun certificate(alias: String, data: String, type: String, password: String? = null, usage: String = "OTHERS") = Bundle().apply {
        putString("alias", alias)
        putString("data", data)
        putString("privateKeyPassword", password)
        putString("type", type)
        putString("usage", usage)
    }

    /** Sets the managed configuration: a server, the audit interval and these certificates. */
    fun configure(vararg certificates: Bundle) {
        val bundle = Bundle()
        mapOf("serverUrl" to "http://localhost", "deviceUuid" to "dev-1", "enrollmentUuid" to "enr-1", "devicePassword" to "pw-1")
            .forEach { (key, value) -> bundle.putString(key, value) }
        bundle.putInt("certificateAuditInterval", 24)
        bundle.putParcelableArray("certificates", certificates)
        Shadow.extract<org.robolectric.shadows.ShadowRestrictionsManager>(context.getSystemService(RestrictionsManager::class.java))
            .setApplicationRestrictions(bundle)
    }

    fun close() {
        scope.cancel()
        database.close()
    }
}
