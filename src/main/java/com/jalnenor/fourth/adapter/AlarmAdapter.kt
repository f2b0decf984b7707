/*
 * Shows a list of alarm events in a RecyclerView, one row per event, with its time, a picture, the
 * total media size, an unread dot and an address looked up from its coordinates. The adapter reads
 * the list it was given and never changes it. Each row keeps its event in the address view's tag
 * so that late address results can tell whether the row still shows that event. Taps on the
 * picture or the more icon, the download button and the delete button hand the row's event to the
 * matching callback. Changes to the list contents or to shareState appear only after refresh().
 */
package com.jalnenor.fourth.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_round.RoundButton
import com.jalnenor.fourth.R
import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.fourth.reverseGeocodeWithCallback
import unnamed.singleClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.DateFormatter
import kotlinx.coroutines.Dispatchers

class AlarmAdapter(
    private val dataList: List<EventEntity>,
    private val onItemClick: (EventEntity) -> Unit,
    private val onDownloadClick: (EventEntity) -> Unit,
    private val onDeleteClick: (EventEntity) -> Unit,
) : RecyclerView.Adapter<AlarmAdapter.ViewHolder>() {
    /**
     * Set from the parent each time a row view is created, so it is null only before the first row
     * exists; bind reads it with a safe call.
     */
    var context: Context? = null
    /**
     * 0 shows the delete button on every row and any other value hides it. Changing it does not
     * redraw rows, so call refresh() afterwards.
     */
    var shareState = 0
    fun updateShareState(shareState: Int) {
        this.shareState = shareState
    }


    /**
     * Follows the current size of dataList, so after entries are added or removed, call refresh()
     * before the next layout.
     */
    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.alarm_list_item, parent, false)
        context = parent.context
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val dateText: TextView = itemView.findViewById(R.id.tv_date)
        private val picView: ImageView = itemView.findViewById(R.id.iv_pic)
        private val moreButton: ImageView = itemView.findViewById(R.id.iv_more)
        private val addressText: TextView = itemView.findViewById(R.id.tv_addr)
        private val sizeText: TextView = itemView.findViewById<TextView>(R.id.tv_pic_size)
        private val deleteButton: ImageView = itemView.findViewById(R.id.iv_delete)
        private val downloadButton: ImageView = itemView.findViewById(R.id.iv_download)
        private val redDot: ImageView = itemView.findViewById(R.id.iv_red_dot)
        private val durationButton: RoundButton = itemView.findViewById(R.id.btn_duration)
        private val playButton: ImageView = itemView.findViewById(R.id.iv_play)
        private val videoSizeText: TextView = itemView.findViewById<TextView>(R.id.tv_video_size)
        private val alarmListLayout: LinearLayout = itemView.findViewById(R.id.ll_alarm_list)


        @SuppressLint("SetTextI18n")
        fun bind(data: EventEntity) {
            // Everything below and every tap callback reads mediaInfo[0], so an event with no media
            // binds only date, an empty picture, size and address, and no taps.
            addressText.tag = data
            // Clears any address left from an event this recycled row showed before, until the
            // lookup below returns.
            addressText.text = ""
            if(data.mediaInfo.size==0){
                dateText.text = data.eventTime
                picView.load(null as String?)
                sizeText.text = ""
                downloadButton.setOnClickListener(null)
                deleteButton.setOnClickListener(null)
                picView.setOnClickListener(null)
                moreButton.setOnClickListener(null)
                return
            }

            // Set on every bind because rows are recycled and would otherwise keep the previous
            // row's state.
            if (shareState == 0) {
                deleteButton.visibility = View.VISIBLE
            } else {
                deleteButton.visibility = View.GONE
            }

            //未读显示红点
            if (data.readState == 0) {
                redDot.visibility = View.VISIBLE
            } else {
                redDot.visibility = View.GONE
            }


            AppLogger.logInfoTagged(ViewHolder::class.java.name, data.eventTime)
            dateText.text = data.eventTime
            // The duration comes from the first media item only, even when there are several.
            durationButton.text = DateFormatter.formatDuration(data.mediaInfo[0].videoDuration)

            // Sum of fileSize over the media items, shown as megabytes below, so it is taken as
            // bytes.
            var fileSizeTotal = 0
            if (data.mediaInfo.size == 1) {
                val thumbnail = data.mediaInfo[0].thumbnail
                picView.load(thumbnail)
                fileSizeTotal = data.mediaInfo[0].fileSize
                AppLogger.logDebug("fileSizeTotal:$fileSizeTotal")
            } else {
                //多个媒体：累计文件大小，显示通道1的缩略图
                picView.load(null as String?)
                data.mediaInfo.forEach {
                    fileSizeTotal = fileSizeTotal + it.fileSize
                    // Only the channel 1 item sets the picture; if several match, the last one
                    // wins, and if none match, the picture stays cleared.
                    if (it.channelNo == 1) {
                        val thumbnail = it.thumbnail
                        picView.load(thumbnail)
                        AppLogger.logDebug("AlarmAdapterbind: ${it.thumbnail}")
                    }
                }
                AppLogger.logDebug("fileSizeTotal:$fileSizeTotal")
            }

            // For example, 2,621,440 bytes gives 2621440 / 1048576 = 2.5, shown as "2.5M". The
            // format uses the default locale, so the decimal separator follows it.
            sizeText.text = String.format("%.1f", fileSizeTotal / (1024.0 * 1024.0)) + "M"

            // Integer division truncates, so the same 2,621,440 bytes logs as 2M.
            AppLogger.logDebug("***size stalk:${fileSizeTotal / (1024 * 1024)}M")
            // Both the callback and the returned string can set the address, only while the row
            // still shows this event; a null or empty result leaves the text unchanged.
            val job = CoroutineScope(Dispatchers.IO)
            job.launch {
                val resultFromJ = reverseGeocodeWithCallback(
                    AppHolder.application,
                    data.latitude,
                    data.longitude
                ) { _, addr ->
                    CoroutineScope(Dispatchers.Main).launch {
                        // The check uses identity (===), so a row rebound to another object with
                        // equal data still rejects this result.
                        if (addressText.tag === data) {
                            addressText.text = addr
                        }
                    }
                }
                // The address view may only be changed on the main thread.
                withContext(Dispatchers.Main) {
                    if (addressText.tag === data && resultFromJ != null && resultFromJ.isNotEmpty()) {
                        addressText.text = resultFromJ
                    }
                }
            }

            // Each listener captures the event bound here, so a tap reports the row's current
            // event.
            downloadButton.singleClick {
                onDownloadClick(data)
            }

            deleteButton.singleClick {
                onDeleteClick(data)
            }

            picView.singleClick {
                onItemClick(data)
            }
            moreButton.singleClick {
                onItemClick(data)
            }
            //拍照
            if (data.mediaInfo[0].mediaType == 1) {
                // mediaType 1 is a still capture. Its full mediaUrl is loaded over the thumbnail
                // chosen above, and the size is shown in whole kilobytes: 524,288 bytes gives
                // "512KB".
                durationButton.visibility = View.GONE
                playButton.visibility = View.GONE
                val mediaUrl = data.mediaInfo[0].mediaUrl
                picView.load(mediaUrl)
                // If context is still null this sets the text to null.
                videoSizeText.text = context?.getString(R.string.capture_pic_size)
                sizeText.text = "${fileSizeTotal / 1024}KB"
            } else {
                durationButton.visibility = View.VISIBLE
                playButton.visibility = View.VISIBLE
            }
        }
    }


    //更新数据
    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        // Rebinds every visible row. This is needed after updateShareState or any change to the
        // list.
        notifyDataSetChanged()
    }
}
