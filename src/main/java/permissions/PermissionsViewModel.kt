package permissions

import android.app.Application
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** One permission the app asks for: its name, its label and whether it is granted. */
data class Permission(val name: String, val label: String, val granted: Boolean)

/** The permissions the app asks for in its manifest, as the app-permissions screen lists them. */
class PermissionsViewModel(application: Application) : AndroidViewModel(application) {

    val permissions: LiveData<List<Permission>> = MutableLiveData(
        application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions.orEmpty().map { name ->
                Permission(
                    name,
                    label(application.packageManager, name),
                    ContextCompat.checkSelfPermission(application, name) == PackageManager.PERMISSION_GRANTED,
                )
            },
    )

    /** The system's label of the permission; its name where the system has none. */
    private fun label(packageManager: PackageManager, name: String): String =
        try {
            packageManager.getPermissionInfo(name, 0).loadLabel(packageManager).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            name
        }
}
