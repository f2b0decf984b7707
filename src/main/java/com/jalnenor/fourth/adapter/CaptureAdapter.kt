/*
 * Shows a list of capture events, one row per EventEntity, and passes taps on a row back to the
 * caller through three callbacks. onCreateViewHolder inflates a row and onBindViewHolder hands the
 * entity at that position to ViewHolder.bind. bind fills in the date, the total media size and the
 * picture, starts a background address lookup, and wires the buttons. shareState is shared by
 * every row. Changing it with updateShareState redraws nothing, so refreshAll must follow for rows
 * already on screen to show or hide their delete button.
 */
package com.jalnenor.fourth.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.fourth.R
import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.fourth.onClick
import com.jalnenor.fourth.reverseGeocodeWithCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CaptureAdapter(
    private val dataList: List<EventEntity>,
    private val onItemClick: (entity: EventEntity) -> Unit,
    private val onDownloadClick: (entity: EventEntity) -> Unit,
    private val onDeleteClick: (entity: EventEntity) -> Unit
) : RecyclerView.Adapter<CaptureAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * 0 shows the delete button on each row, and any other value hides it.
     */
    var shareState: Int = 0

    @SuppressLint("NotifyDataSetChanged")
    fun refreshAll() {
        // Rebinds every visible row, which is how a new shareState reaches rows already drawn.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.captrue_record_list_item, parent, false)
        return ViewHolder(itemView)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val dateView: TextView = itemView.findViewById(R.id.tv_date)
        private val picView: ImageView = itemView.findViewById(R.id.iv_pic)
        private val moreView: ImageView = itemView.findViewById(R.id.iv_more)
        private val addrView: TextView = itemView.findViewById(R.id.tv_addr)
        private val pictureSizeView: TextView = itemView.findViewById(R.id.tv_pic_size)
        private val deleteView: ImageView = itemView.findViewById(R.id.iv_delete)
        private val downloadView: ImageView = itemView.findViewById(R.id.iv_download)


        fun bind(data: EventEntity) {
            // The previous picture is cleared first; events with no media bind with no picture.
            picView.load(null as String?)
            if (shareState != 0) {
                deleteView.visibility = View.GONE
            } else {
                deleteView.visibility = View.VISIBLE
            }
            dateView.text = data.eventTime
            // Sums fileSize over all media items. Each channel-1 item starts a new load on the
            // same view, so the last one replaces any earlier picture.
            var size = 0
            data.mediaInfo.forEach {
                size += it.fileSize
                if (it.channelNo == 1) {
                    val mediaUrl = it.mediaUrl
                    picView.load(mediaUrl)
                }

            }
            // Integer division truncates, so a total of 2400 gives "2KB" and anything under 1024
            // gives "0KB".
            pictureSizeView.text = "${size / 1024}KB"
            // Resolve the address in the background; the text is updated on the main thread
            addrView.tag = data
            CoroutineScope(Dispatchers.IO).launch {
                // The address may come back either through the callback or as the return value.
                // The callback result is applied as given, while the returned one is applied only
                // when non-empty.
                val address = reverseGeocodeWithCallback(
                    AppHolder.application, lat = data.latitude, lng = data.longitude
                ) { _, result ->
                    CoroutineScope(Dispatchers.Main).launch {
                        if (addrView.tag === data) addrView.text = result
                    }
                }
                withContext(Dispatchers.Main) {
                    if (!address.isNullOrEmpty() && addrView.tag === data) {
                        addrView.text = address
                    }
                }
            }

            // The tap callbacks read mediaInfo[0], so events with no media get no taps.
            if (data.mediaInfo.isEmpty()) {
                // Holders are reused, so listeners left from a previous entity must be cleared or
                // they would fire with that old data.
                downloadView.setOnClickListener(null)
                deleteView.setOnClickListener(null)
                picView.setOnClickListener(null)
                moreView.setOnClickListener(null)
                return
            }
            downloadView.onClick {
                onDownloadClick(data)
            }
            deleteView.onClick {
                onDeleteClick(data)
            }
            picView.onClick {
                onItemClick(data)
            }
            moreView.onClick {
                onItemClick(data)
            }
        }
    }

    fun updateShareState(shareState: Int) {
        // Only stores the value. Call refreshAll afterwards to redraw the rows.
        this.shareState = shareState

    }

}
