/*
 * Binds a list of media icon entries into RecyclerView rows, each with an icon loaded through
 * Glide, a text label and an optional selection background. onCreateViewHolder inflates the row
 * layout and the ViewHolder caches its child views. onBindViewHolder fills those views from the
 * entry at that position and sends taps back to the caller through itemClick with the position and
 * the entry. Two spacer views are shown or hidden depending on the row's position and on how many
 * entries there are.
 */
package com.jalnenor.fourth.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalnenor.fourth.R
import com.jalnenor.fourth.entity.MediaIconEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import unnamed.GlideOptions

/**
 * items is read by position and its size is the item count, so any change to it has to be reported
 * to the adapter before rows are bound again.
 */
class MediaIconAdapter(
    private val context: Context,
    private val items: List<MediaIconEntity>,
    private val screenWidth: Int,
    val itemClick: (Int, MediaIconEntity) -> Unit
) : RecyclerView.Adapter<MediaIconAdapter.ViewHolder>() {

    // Placeholder drawable request submitted once when the adapter is created
    val placeholderRequest = Glide.with(context)
        .load(R.mipmap.media_place_bg)
        .apply(GlideOptions.overrideOf(94, 94)
            .transform(MultiTransformation(CenterCrop(), RoundedCorners(14)))).submit()

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row does not search
     * the view tree again.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_icon)
        val label: TextView = view.findViewById(R.id.tv_label)
        val background: ConstraintLayout = view.findViewById(R.id.cl_bg_icon)
        val rightEmpty: View = view.findViewById(R.id.view_right_empty)
        val leftEmpty: View = view.findViewById(R.id.view_left_empty)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_media_icon_label, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mediaIconEntity = items[position]
        // Both the placeholder and the error image use the placeholder drawable resource, so
        // binding never waits on a pending load.
        val requestOptions =
            GlideOptions().transform(CenterCrop(), RoundedCorners(14))
                .placeholder(R.mipmap.media_place_bg)
                .error(R.mipmap.media_place_bg)
        // Glide cancels any earlier request aimed at the same ImageView, so a recycled row does
        // not end up showing the previous entry's icon.
        Glide.with(context)
            .load(mediaIconEntity.iconUrl)
            .apply(requestOptions)
            .into(holder.icon)
        // Falls back to the channel id when the name is null or empty; for example, an entry with
        // channelName "" and channelId 12 is labelled "12".
        if (mediaIconEntity.channelName == "" || mediaIconEntity.channelName == null) {
            holder.label.text = mediaIconEntity.channelId.toString()
        } else {
            holder.label.text = mediaIconEntity.channelName
        }

        // The lambda captures the position and the entry at bind time, so the callback receives
        // the values from the last bind of this row.
        holder.itemView.setOnClickListener {
            itemClick(position, mediaIconEntity)
        }
        // The right spacer is hidden only on the last row of a list shorter than four entries;
        // with 3 entries, position 2 hides it, while with 5 entries every row shows it.
        if (position == items.size - 1 && itemCount < 4) {
            holder.rightEmpty.visibility = View.GONE
        } else {
            holder.rightEmpty.visibility = View.VISIBLE
        }
        // The left spacer is shown only on the first row, and only when there are at least four
        // entries.
        if (position == 0 && itemCount >= 4) {
            holder.leftEmpty.visibility = View.VISIBLE
        } else {
            holder.leftEmpty.visibility = View.GONE
        }

        // Both branches set the background, because a recycled holder would otherwise keep the
        // previous row's selection background.
        if (mediaIconEntity.isSelect) {
            holder.background.background = context.getDrawable(R.drawable.bg_media_icon_selector)
        } else {
            holder.background.background = null
        }
    }

    override fun getItemCount(): Int = items.size
}
