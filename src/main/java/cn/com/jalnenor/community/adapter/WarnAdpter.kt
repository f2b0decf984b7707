/*
 * Lists event messages, binding each message's device name, content and time into a row and
 * showing the late badge only for unread messages. A tap on the row's action layout is passed,
 * with the message and its bind-time position, to the listener given to setListener. That listener
 * must be set before any tap, because it is lateinit.
 */
package cn.com.jalnenor.community.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.bean.Message

class WarnAdpter(context: Context, listdata: List<Message>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This property is public and holds the list by reference, so replacing it or changing the
     * list needs a RecyclerView notify call before the view shows the change.
     */
    var messages: List<Message> = listdata
    var context: Context = context
    private lateinit var messageClickListener: OnMessageClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.item_warn_recyc, parent, false)
        return WarnViewHodler(view)
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var message: Message = messages.get(position)
        var hodler = holder as WarnViewHodler
        hodler.titleView.text = message.devName
        hodler.contentView.text = message.eventContent
        hodler.dateView.text = message.eventTime
        // A read value of 0 counts as unread, and every other value hides the badge. The else
        // branch resets the badge on recycled rows.
        if (message.read == 0) {
            hodler.lateView.visibility = View.VISIBLE
        } else {
            hodler.lateView.visibility = View.GONE
        }
        // A new listener is set on every bind and replaces the one from the row's previous
        // message.
        hodler.actionLayout.setOnClickListener {
            messageClickListener.onMessageClick(message, position)
        }
    }

    fun setListener(listener: OnMessageClickListener) {
        this.messageClickListener = listener;
    }

    class WarnViewHodler(itemview: View) : RecyclerView.ViewHolder(itemview) {
        var icon: ImageView
        var titleView: TextView
        var contentView: TextView
        var lateView: TextView
        var actionLayout: RelativeLayout
        var dateView: TextView

        init {
            icon = itemview.findViewById(R.id.head)
            titleView = itemview.findViewById(R.id.title_tv)
            contentView = itemview.findViewById(R.id.content)
            lateView = itemview.findViewById(R.id.late)
            actionLayout = itemview.findViewById(R.id.pla)
            dateView = itemview.findViewById(R.id.tv_warning_date)
        }
    }

    interface OnMessageClickListener {
        fun onMessageClick(message: Message, position: Int)
    }
}
