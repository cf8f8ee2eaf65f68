package apps

import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import io.seldezo.companion.R

/** The navigation screen's apps: the device's apps that can be opened, a tap opens one. */
class AppsFragment : Fragment(R.layout.fragment_apps) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val packageManager = requireContext().packageManager
        val launchable = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val apps = packageManager.queryIntentActivities(launchable, 0)
            .filter { it.activityInfo.packageName != requireContext().packageName }
            .sortedBy { it.loadLabel(packageManager).toString() }
        view.findViewById<RecyclerView>(R.id.appsList).adapter = AppsAdapter(apps)
    }

    private class AppHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.appName)
        val packageName: TextView = view.findViewById(R.id.appPackage)
    }

    private class AppsAdapter(private val apps: List<ResolveInfo>) : RecyclerView.Adapter<AppHolder>() {
        override fun getItemCount() = apps.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            AppHolder(LayoutInflater.from(parent.context).inflate(R.layout.app_item, parent, false))

        override fun onBindViewHolder(holder: AppHolder, position: Int) {
            val app = apps[position]
            val context = holder.itemView.context
            holder.name.text = app.loadLabel(context.packageManager)
            holder.packageName.text = app.activityInfo.packageName
            holder.itemView.setOnClickListener {
                context.packageManager.getLaunchIntentForPackage(app.activityInfo.packageName)?.let { context.startActivity(it) }
            }
        }
    }
}
