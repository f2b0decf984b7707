/*
 * Shows a list of image URLs as rounded thumbnails and reports taps to the owner. setImages fills
 * the backing list, and each bind loads one URL and attaches a click handler. A tap passes the
 * whole list and the tapped index to a listener. That listener is set only through configure,
 * which builds a ClickDelegate around a lambda.
 */
package cn.com.jalnenor.core.adapter

import unnamed.ImageLoadKt
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.core.R

class UserDetailsImgAdapter(private val context: Context) : RecyclerView.Adapter<UserDetailsImgAdapter.ViewHolder>() {
    private var listener: ImageClickListener? = null
    private val images = ArrayList<String>()

    fun interface ImageClickListener {
        fun onImageClick(list: List<String>, position: Int)
    }

    private fun setDelegate(delegate: ClickDelegate): UserDetailsImgAdapter {
        this.listener = delegate
        return this
    }

    override fun getItemCount(): Int {
        return images.size
    }

    /**
     * Null input is ignored. Otherwise the old URLs are replaced by the new ones, in the same
     * order.
     */
    fun setImages(images: List<String>?) {
        images?.let {
            this.images.clear()
            this.images.addAll(it)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val img = images.get(position)
        ImageLoadKt.loadRounded(holder.image, img, 4.0f)
        holder.image.clickWithTrigger {
            // The adapter's own list object is passed on, not a snapshot of it. A receiver that
            // keeps it will see the contents change after a later setImages.
            listener?.onImageClick(images, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.userdetails_img_item, parent, false)
        return ViewHolder(view)
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.user_details_img)


    }

    /**
     * 实现点击事件处理委托类
     */
    class ClickDelegate : ImageClickListener {
        /**
         * 点击事件传递
         */
        var callback: ((List<String>, Int) -> Unit)? = null

        override fun onImageClick(list: List<String>, position: Int) {
            callback?.invoke(list, position)
        }
    }

    /***
     * 链式调用的点击事件处理
     */
    fun configure(init: ClickDelegate.() -> Unit) {
        // The init block sets callback on the fresh delegate, and the delegate then becomes the
        // listener. Calling configure again replaces the earlier handler.
        val delegate = ClickDelegate().apply(init)
        this.setDelegate(delegate)
    }
}
