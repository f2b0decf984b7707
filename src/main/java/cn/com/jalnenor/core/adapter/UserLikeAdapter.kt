/*
 * Shows a list of image URLs loaded with Glide and reports which row was tapped. setImages fills
 * the list. Each bind asks Glide for the URL with a placeholder, no animation and both the disk
 * and memory caches skipped. A tap passes only the row position to a listener, so the receiver
 * must map it back to its own copy of the data. The listener is installed by configure through a
 * ClickDelegate wrapping a lambda.
 */
package cn.com.jalnenor.core.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.core.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.GlideOptions
import cn.com.jalnenor.community.widgets.clickWithTrigger

class UserLikeAdapter(private val context: Context)
    : RecyclerView.Adapter<UserLikeAdapter.ViewHolder>() {
    private val images = ArrayList<String>()
    private var listener: ItemClickListener? = null

    fun interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    private fun setDelegate(delegate: ClickDelegate): UserLikeAdapter {
        this.listener = delegate
        return this
    }

    override fun getItemCount(): Int {
        return images.size
    }


    /**
     * Null leaves the existing URLs in place. A non-null list replaces them entirely.
     */
    fun setImages(images: List<String>?) {
        images?.let {
            this.images.clear()
            this.images.addAll(it)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val img = images.get(position)
        // The disk cache is set to NONE and skipMemoryCache is true, so every bind, including a
        // re-bind while scrolling, fetches the image again. The placeholder shows until the load
        // finishes.
        Glide.with(context).load(img).apply(GlideOptions().placeholder(cn.com.jalnenor.community.R.mipmap.ic_placeholder_error)
            .dontAnimate())
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true).into(holder.image)
        holder.image.clickWithTrigger {
            if (listener != null) {
                listener?.onItemClick(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.user_like_item, parent, false)
        return ViewHolder(view)
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.user_like_img)


    }

    /**
     * 实现点击事件处理委托类
     */
    class ClickDelegate : ItemClickListener {
        /**
         * 点击事件传递
         */
        var callback: ((Int) -> Unit)? = null

        /**
         * 实现点击事件处理，并传递给外部
         */
        override fun onItemClick(position: Int) {
            callback?.invoke(position)
        }
    }

    /***
     * 链式调用的点击事件处理
     */
    fun configure(init: ClickDelegate.() -> Unit) {
        // The init block runs on the new delegate to set its callback, and the delegate then
        // becomes the listener.
        val delegate = ClickDelegate().apply(init)
        this.setDelegate(delegate)
    }
}
