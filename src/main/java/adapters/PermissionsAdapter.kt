package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.seldezo.companion.R
import permissions.Permission

/** A row per permission: its label and whether it is granted; a tap hands the permission to onClick. */
class PermissionsAdapter(private val onClick: (Permission) -> Unit) : RecyclerView.Adapter<PermissionsAdapter.ViewHolder>() {

    private var permissions: List<Permission> = emptyList()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.permissionLabel)
        val state: TextView = view.findViewById(R.id.permissionState)
    }

    fun setData(permissions: List<Permission>) {
        this.permissions = permissions
        notifyDataSetChanged()
    }

    /** For BindingAction kind 2. */
    fun submitList(permissions: List<Permission>) = setData(permissions)

    override fun getItemCount() = permissions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.permission_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val permission = permissions[position]
        holder.label.text = permission.label
        holder.state.setText(if (permission.granted) R.string.permission_granted else R.string.permission_not_granted)
        holder.itemView.setOnClickListener { onClick(permission) }
    }
}
