/*
 * Binds Photo items into square thumbnails three to a row. An item whose path is the literal "add"
 * becomes an add tile instead of a photo. The close and add icons are registered as child click
 * targets, so the adapter's child-click listener receives taps on them.
 */
package com.jalnenor.logmanager

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.jalnenor.logmanager.util.ImageLoader
import com.jalnenor.logmanager.util.dpToPx
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.huantansheng.easyphotos.models.album.entity.Photo

class ImgAdapter : BaseQuickAdapter<Photo, BaseViewHolder>(R.layout.item_img) {


    init {

        addChildClickViewIds(R.id.iv_item_close)
        addChildClickViewIds(R.id.iv_item_add)
    }

    override fun convert(holder: BaseViewHolder, item: Photo) {
        // Side length = (screen width − 80dp in px) / 3. For example, if 80dp converts to 240px on
        // a 1080px-wide screen, each tile is 280px square.
        val time = (context.resources.displayMetrics.widthPixels -  dpToPx(context, 80f)) / 3
        holder.getView<ImageView>(R.id.iv_item_img).layoutParams =
            FrameLayout.LayoutParams(time, time)
        val ivPlay = holder.getView<ImageView>(R.id.iv_item_play)
        val ivItemClose = holder.getView<ImageView>(R.id.iv_item_close)
        val ivItemAdd = holder.getView<ImageView>(R.id.iv_item_add)
        // "add" acts as a sentinel path: it shows the add icon and hides the close icon.
        if (item.path == "add") {
            ivItemClose.visibility =View.GONE
            ivItemAdd.visibility =View.VISIBLE
            ImageLoader.load(context, "",holder.getView(R.id.iv_item_img))
        }else{
            ivItemClose.visibility =View.VISIBLE
            ivItemAdd.visibility =View.GONE
            ImageLoader.load(context, item.path,holder.getView(R.id.iv_item_img))
        }

        // A null type leaves the play icon's current visibility untouched. Otherwise the icon
        // shows only when type contains "video", since setGone(id, false) means visible.
        item.type?.let {
            if (it.contains("video")) {
                holder.setGone(R.id.iv_item_play, false)
            } else {
                holder.setGone(R.id.iv_item_play, true)
            }
        }
        // An add tile always hides the play icon, overriding the type check above.
        if (ivItemAdd.visibility == View.VISIBLE ){
            ivPlay.visibility = View.GONE
        }
    }
}
