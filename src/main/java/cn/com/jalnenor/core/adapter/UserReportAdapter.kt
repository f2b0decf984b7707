/*
 * Shows a list of report entries, each with a name and a selectable image, and supports single
 * selection. A click clears every entry's selector flag, sets it on the clicked entry, redraws the
 * whole list and passes that entry to the listener installed through configureClickDelegate.
 */
package cn.com.jalnenor.core.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.community.domain.request.personal.UserReporResponse
import cn.com.jalnenor.community.widgets.click
import cn.com.jalnenor.core.R

class UserReportAdapter(private val context: Context) : RecyclerView.Adapter<UserReportAdapter.ViewHolder>() {

    private var clickListener: ClickListener? = null

    private val items = ArrayList<UserReporResponse>()
    override fun getItemCount(): Int = items.size

    /**
     * A null list leaves the current items as they are, while any non-null list, even an empty
     * one, replaces them. Nothing is notified here, so the view shows the new items only after a
     * later notify.
     */
    fun replaceItems(newItems: List<UserReporResponse>?): Unit {
        if (null != newItems){
            items.clear()
            items.addAll(newItems)
        }
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.nameView.text = items[position].name
        // The image's selected state mirrors the selector flag, which the click handler below
        // rewrites.
        holder.imageView.isSelected = items[position].selector
        // Selecting an item clears the selection of all others
        holder.layout.click {
            for (user in items) {
                user.selector = false
            }
            items[position].selector = true
            // A full refresh is used because the previously selected row may be anywhere in the
            // list and has to redraw as unselected.
            this.notifyDataSetChanged()
            clickListener?.onUserSelected(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.user_report_item, parent, false))

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView = itemView.findViewById(R.id.report_name)
        var imageView: ImageView = itemView.findViewById(R.id.report_img)
        var layout: RelativeLayout = itemView.findViewById(R.id.report_rel)

    }

    private fun setClickDelegate(delegate: ClickDelegate): UserReportAdapter {
        this.clickListener = delegate
        return this
    }

    /**
     * The configurator runs on a fresh ClickDelegate so the caller can set its callback, and the
     * delegate then becomes the listener. Each call replaces the previous delegate.
     */
    fun configureClickDelegate(configurator: ClickDelegate.() -> Unit) {
        val delegate = ClickDelegate()
        configurator(delegate)
        setClickDelegate(delegate)
    }

    interface ClickListener {
        fun onUserSelected(user: UserReporResponse)
    }

    class ClickDelegate : ClickListener {
        /**
         * Stays null until configured, and onUserSelected then does nothing.
         */
        var callback: ((UserReporResponse) -> Unit)? = null
        override fun onUserSelected(user: UserReporResponse) {
            callback?.invoke(user)
        }
    }
}
