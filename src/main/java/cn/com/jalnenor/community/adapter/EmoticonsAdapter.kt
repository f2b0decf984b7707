/*
 * Shows a list of emoticon names in a RecyclerView, each row with its name text and a PNG taken
 * from the app assets. A tap on a row sends the name, read back from the row's TextView, to a
 * single listener. configureClickDelegate builds that listener as a ClickDelegate whose callback
 * the caller sets in the init block. The click lambda reads the listener field only when it runs,
 * so rows bound before a delegate is set still reach it later.
 */
package cn.com.jalnenor.community.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.widgets.click

import java.util.ArrayList

import cn.com.jalnenor.community.utils.AssetsUtil

class EmoticonsAdapter(
    private var context: Context,
    private var emoticons: ArrayList<String>
) : RecyclerView.Adapter<EmoticonsAdapter.ViewHolder>() {

    /**
     * Null until configureClickDelegate runs, so taps before then do nothing.
     */
    private var listener: ItemClickListener? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.name.text = emoticons[position]
        // 加载图片
        holder.icon.setImageBitmap(AssetsUtil.getImageFromAssetsFile(context, "emoticons/" + emoticons[position] + ".png"))
        holder.line.click {
            listener?.onItemClick(holder.name.text.toString())
        }

    }

    override fun getItemCount() = emoticons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.emoji_item, parent, false
            )
        )
    }

    /**
     * init runs before the delegate is stored, so callback is already set when the listener is
     * installed; calling this again replaces the earlier delegate.
     */
    fun configureClickDelegate(init: ClickDelegate.() -> Unit) {
        ClickDelegate().apply {
            init()
            setListener(this)
        }
    }

    class ClickDelegate : ItemClickListener {
        var callback: ((String) -> Unit)? = null
        override fun onItemClick(emoji: String) {
            callback?.invoke(emoji)
        }
    }

    private fun setListener(listener: ClickDelegate): EmoticonsAdapter {
        this.listener = listener
        return this
    }

    interface ItemClickListener {
        fun onItemClick(emoji: String)
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.emoji_name)
        val icon: ImageView = itemView.findViewById(R.id.emoji_icon)
        val line: LinearLayout = itemView.findViewById(R.id.emoji_line)

    }
}
