package io.seldezo.companion.ui.activities.companion

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.room.Room
import app.certificate.CertificateChecker
import app.companion.state.CompanionViewModel
import app.eventlog.EventLogger
import app.location.LocationNotifier
import app.location.LocationSettingsChecker
import app.location.LocationStatusMonitor
import app.managed.ManagedServerTest
import time.Clock
import app.certificate.SecurityHelpers
import app.push.PushDeviceService
import app.push.PushRegistrar
import app.settings.SettingsRepository
import com.squareup.moshi.Moshi
import converters.ActionDetailsConverter
import io.seldezo.companion.R
import io.seldezo.companion.io.persistence.CompanionDatabase
import io.seldezo.companion.model.actions.domain.ActionDetails
import io.seldezo.companion.ui.activities.auth.AuthActivity
import io.seldezo.companion.ui.activities.factory
import io.seldezo.companion.ui.activities.termsandconditions.TermsAndConditionsActivity
import io.seldezo.companion.ui.activities.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import location.standin.PlayLocationStandIn
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import webauth.AuthJavascriptBridge

@Config(shadows = [PlayLocationStandIn::class])
class CompanionActivityTest : ManagedServerTest() {
    private val database = Room.databaseBuilder(bed.context, CompanionDatabase::class.java, "companion")
        .addMigrations(*CompanionDatabase.MIGRATIONS)
        .addTypeConverter(ActionDetailsConverter(Moshi.Builder().build().adapter(ActionDetails::class.java)))
        .build()
    private val eventLogger = EventLogger(Clock(16), database.eventLogDao(), bed.scope)

    @After
    fun closeDatabase() = database.close()

    /** The companion screen with its view model and push registrar as the object graph makes them (id 3). */
    private fun companion() = Robolectric.buildActivity(CompanionActivity::class.java).also {
        it.get().fcmRegistrationService = PushRegistrar(bed.context, bed.scope, bed.repository, PushDeviceService(bed.client), Dispatchers.Main, eventLogger)
        val model = CompanionViewModel(SettingsRepository(bed.context),
            CertificateChecker(bed.context, bed.scope, database.certificateStore(), SecurityHelpers(15), eventLogger),
            bed.manager, LocationStatusMonitor(LocationSettingsChecker(bed.context, null), bed.manager), bed.repository,
            LocationNotifier(bed.context, Clock(16)), PushDeviceService(bed.client))
        ViewModelProvider(it.get().viewModelStore, factory(model)).get(CompanionViewModel::class.java)
    }.setup()

    /** Waits for the next activity the app starts and gives its intent. */
    private fun nextStarted(): Intent? {
        var intent: Intent? = null
        waitUntil { shadowOf(bed.context).nextStartedActivity.also { intent = it } != null }
        return intent
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun freshInstallOpensTheTermsOnceAndAcceptingReturns() {
        val companion = companion()
        val terms = nextStarted()!!
        assertEquals(TermsAndConditionsActivity::class.java.name, terms.component!!.className)

        val screen = Robolectric.buildActivity(TermsAndConditionsActivity::class.java, terms).setup().get()
        screen.binding.acceptButton.performClick()
        assertTrue(screen.isFinishing)
        assertTrue(SettingsRepository(bed.context).sharedPreferences.getBoolean("privacy_policy", false))

        companion.pause().resume()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(bed.context).nextStartedActivity)
    }

    @Test
    fun cardsShowTheManagementAndLocationState() {
        val root = companion().get().binding.root
        waitUntil { text(root, R.id.locationText).isNotEmpty() && text(root, R.id.settingsText).isNotEmpty() }
        assertEquals(bed.context.getString(R.string.card_settings_background), text(root, R.id.settingsTitle))
        assertEquals(bed.context.getString(R.string.status_not_configured), text(root, R.id.settingsText))
        assertEquals(bed.context.getString(R.string.card_location_background), text(root, R.id.locationTitle))
        assertEquals(bed.context.getString(R.string.location_status_no_permission), text(root, R.id.locationText))
    }

    @Test
    fun anEnrollmentThatRequiresAuthenticationOpensTheSignInWhoseBridgeFinishesIt() {
        bed.restrict()
        bed.admin("PUT", "enrollments/enr-1/workflow", """{"agreements":[],"authenticationRequired":true}""")
        SettingsRepository(bed.context).sharedPreferences.edit().putBoolean("privacy_policy", true).commit()
        val companion = companion().get()
        val signIn = nextStarted()!!
        assertEquals(AuthActivity::class.java.name, signIn.component!!.className)

        val auth = Robolectric.buildActivity(AuthActivity::class.java, signIn).setup().get()
        val web = shadowOf(auth.findViewById<WebView>(R.id.webView))
        val url = "http://127.0.0.1:${bed.server.port()}#/login?enrollment=enr-1&loginMode=ANDROID_ENTERPRISE_ENROLLMENT"
        assertEquals(url, web.lastLoadedUrl)
        val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        assertTrue(page.contains("Android.getHeaders()") && page.contains("Android.finish()"))

        // what the page does: sign in with the device's headers, then call finish
        val bridge = web.getJavascriptInterface("Android") as AuthJavascriptBridge
        val headers = JSONObject(bridge.getHeaders())
        val post = Request.Builder().url("http://127.0.0.1:${bed.server.port()}/api/v1/devices/enrollments/enr-1/authentication")
            .post("""{"username":"user","password":"secret"}""".toRequestBody())
        headers.keys().forEach { post.header(it, headers.getString(it)) }
        assertEquals(200, OkHttpClient().newCall(post.build()).execute().use { it.code })
        bridge.finish()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(auth.isFinishing)

        // the enrollment waits no more: the check, run on the screen's main thread as the screen runs it, moves on to the navigation screen
        companion.lifecycleScope.launch { companion.viewModel.refresh() }
        assertEquals("io.seldezo.companion.ui.activities.bottomnavigation.NavigationActivity", nextStarted()!!.component!!.className)
    }
}
