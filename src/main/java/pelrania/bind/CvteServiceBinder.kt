/*
 * Resolves the service behind a fixed intent action, throws UnsupportedFeatureException if nothing
 * resolves, then binds to it by explicit component and passes the connected service to a
 * CvteServiceCall.
 */
package pelrania.bind

import app.core.PlatformHolder
import app.platform.ActionExecutor
import app.service.ServiceBinder
import cvte.service.CvteServiceCall
import cvte.CvteService
import cvte.CvteServiceProxy
import app.error.UnsupportedFeatureException
import timber.log.Timber

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo

/**
 * Binds the CVTE service.
 */
internal suspend fun PlatformHolder.bindCvteService() {

    // The cast throws ClassCastException when platform is not an ActionExecutor.
    val executor = platform as ActionExecutor
    val context = executor.context
    val intent = Intent("io.seldezo.pelrania.cvte.ICVTEService")
    val info : ResolveInfo? = context.packageManager.resolveService(intent, 0)
    Timber.i("resolveService for $intent=$info")

    // A null result means no installed package exposes a service for this action.
    info ?: throw UnsupportedFeatureException("Unsupported")

    // Bind the service.
    val iface = Intent(intent)
                   .setComponent(
                       ComponentName(info.serviceInfo.applicationInfo.packageName,
                           info.serviceInfo.name))
    // The intent is made explicit because Android refuses implicit intents for service binding.
    val binder = ServiceBinder(context, { iface }, ::CvteServiceProxy)
    binder.connect { CvteServiceCall(binder)(it as CvteService) }
}
