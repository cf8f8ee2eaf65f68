package io.seldezo.companion.model.location

import android.Manifest
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import api.DeviceApiService
import app.location.LocationSettingsChecker
import app.location.LocationStatusMonitor
import app.managed.ManagedServerTest
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class FindMyDeviceStateWorkerTest : ManagedServerTest() {
    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    /** One run of the worker as the work manager makes it, with a status monitor of its own. */
    private fun run(): Result = runBlocking {
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") })
        val monitor = LocationStatusMonitor(LocationSettingsChecker(bed.context, null), bed.manager)
        FindMyDeviceStateWorker(DeviceApiService(bed.client), monitor, bed.context, params).doWork()
    }

    private fun sentState() = OkHttpClient().newCall(
        Request.Builder().url("http://127.0.0.1:${bed.server.port()}/admin/state").build()
    ).execute().use { Regex("\"findMyDeviceEnabled\":(\\w+)").find(it.body!!.string())!!.groupValues[1] }

    @Test
    fun theAvailabilityIsSentOnceAndAgainOnlyWhenItChanges() {
        bed.restrict()
        shadowOf(bed.context).grantPermissions(*permissions)
        assertEquals(Result.success(), run())
        assertEquals("true", sentState())

        // The server forgets the value; unchanged, it is not sent again.
        bed.admin("PUT", "device", """{"uuid":"dev-1","password":"pw-1","enrollmentUuid":"enr-1"}""")
        run()
        assertEquals("null", sentState())

        shadowOf(bed.context).denyPermissions(*permissions)
        run()
        assertEquals("false", sentState())
    }

    @Test
    fun aValueTheServerRefusedIsSentOnTheNextRun() {
        bed.restrict("devicePassword" to "wrong")
        shadowOf(bed.context).grantPermissions(*permissions)
        assertEquals(Result.success(), run())
        assertEquals("null", sentState())

        bed.restrict()
        run()
        assertEquals("true", sentState())
    }
}
