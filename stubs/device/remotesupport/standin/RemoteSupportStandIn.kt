// Stand-in for the remote-support app on the device, which offers its registration data to the companion app
// through a content provider (authority RemoteSupportHandler.AUTHORITY): only a device with that app has it. Compiled
// with the tests and the start (Robolectric), never into the app. install() registers the provider with
// Robolectric's content resolver; the data is made once per install and answered as one row, one column.
package remotesupport.standin

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import app.remote.RemoteSupportHandler
import java.util.UUID
import org.robolectric.Robolectric

class RemoteSupportStandIn : ContentProvider() {
    /** this installation's registration data */
    val registrationData = "rollout-${UUID.randomUUID()}"

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(RemoteSupportHandler.COLUMN)).apply { addRow(arrayOf(registrationData)) }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        /** Puts the remote-support app's provider on the Robolectric device and returns it. */
        fun install(): RemoteSupportStandIn = Robolectric.setupContentProvider(RemoteSupportStandIn::class.java, RemoteSupportHandler.AUTHORITY)
    }
}
