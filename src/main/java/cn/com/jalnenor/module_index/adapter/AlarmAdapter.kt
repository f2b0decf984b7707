/*
 * Shows event records in a RecyclerView, one alarm_list_item row per EventEntity, and hands taps
 * on a row back to the three callbacks given at construction. onCreateViewHolder inflates a row
 * and stores the parent's Context in the adapter, which every inner ViewHolder reads when it
 * labels a captured picture. bind fills date, unread dot, duration, picture, size and address from
 * the event, then picks the picture layout or the video layout by the first media entry's
 * mediaType. The adapter keeps the caller's list itself rather than a copy, and loadMoreData
 * rebinds every row from it.
 */
package cn.com.jalnenor.module_index.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.module_index.R
import cn.com.jalnenor.module_index.onClick

import coil.load

import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.util.DateUtil
import com.jalnenor.util.LogHelper
import com.selrivia.widget.RoundButton

class AlarmAdapter(
    private val dataList: List<EventEntity>,
    private val onItemClick: (EventEntity) -> Unit,
    private val onDownloadClick: (EventEntity) -> Unit,
    private val onDeleteClick: (EventEntity) -> Unit
) : RecyclerView.Adapter<AlarmAdapter.ViewHolder>() {

    /**
     * Overwritten with the latest parent's Context on each onCreateViewHolder and read in bind;
     * while it is null, the ?. call leaves the capture label null.
     */
    var context: Context? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.alarm_list_item, parent, false)
        context = parent.context
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    override fun getItemCount() = dataList.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tv_date = itemView.findViewById<TextView>(R.id.tv_date)
        private val iv_pic = itemView.findViewById<ImageView>(R.id.iv_pic)
        private val iv_more = itemView.findViewById<ImageView>(R.id.iv_more)
        private val tv_addr = itemView.findViewById<TextView>(R.id.tv_addr)
        private val tv_pic_size = itemView.findViewById<TextView>(R.id.tv_pic_size)
        private val iv_delete = itemView.findViewById<ImageView>(R.id.iv_delete)
        private val iv_download = itemView.findViewById<ImageView>(R.id.iv_download)
        private val iv_red_dot = itemView.findViewById<ImageView>(R.id.iv_red_dot)
        private val btn_duration = itemView.findViewById<RoundButton>(R.id.btn_duration)
        private val iv_play = itemView.findViewById<ImageView>(R.id.iv_play)
        private val tv_video_size = itemView.findViewById<TextView>(R.id.tv_video_size)
        private val ll_alarm_list = itemView.findViewById<LinearLayout>(R.id.ll_alarm_list)


        fun bind(data: EventEntity) {
            // Every step below and every tap callback reads mediaInfo[0], so events with no media
            // bind only date, an empty picture, size and address, and no taps.
            if (data.mediaInfo.size == 0) {
                tv_date.text = data.eventTime
                // Loading a null source stops a recycled row from keeping the previous event's
                // picture.
                iv_pic.load(null as String?) {}
                tv_pic_size.text = ""
                tv_addr.text = ""
                // Rows are recycled, so listeners are cleared or they would keep calling back with
                // the event the row showed before.
                iv_download.setOnClickListener(null)
                iv_delete.setOnClickListener(null)
                iv_pic.setOnClickListener(null)
                iv_more.setOnClickListener(null)
                return
            }
            // Any readState other than 0 hides the dot; both branches set visibility because a
            // recycled row may carry the other state.
            if (data.readState == 0)//0 未阅读  1 已阅读
                iv_red_dot.visibility = View.VISIBLE
            else
                iv_red_dot.visibility = View.GONE
            LogHelper.i(javaClass.name,data.eventTime)
            tv_date.text = data.eventTime
            btn_duration.text =
                DateUtil.formatSecondsToTime(data.mediaInfo[0].videoDuration)
            var fileSizeTotal = 0
            // With a single entry, that entry's thumbnail and size are used whatever its
            // channelNo.
            if (data.mediaInfo.size == 1) {
                val thumbnail = data.mediaInfo[0].thumbnail

                iv_pic.load(thumbnail) {}
                fileSizeTotal = data.mediaInfo[0].fileSize
                LogHelper.d("fileSizeTotal:${fileSizeTotal}")
            } else {
                // With several entries, the picture is cleared, every size is summed and each
                // channelNo 1 thumbnail is loaded in turn, so the last such entry wins; with none,
                // the picture stays empty.
                iv_pic.load(null as String?) {}
                for (info in data.mediaInfo) {
                    fileSizeTotal += info.fileSize
                    if (info.channelNo == 1) {//主摄像头的缩略图

                        val thumbnail =
                            info.thumbnail
                        iv_pic.load(thumbnail) {}
                        LogHelper.d("AlarmAdapterbind: ${info.thumbnail}")
                    }
                }
                LogHelper.d("fileSizeTotal:${fileSizeTotal}")
            }
                // Bytes to megabytes with one decimal, e.g. 1,572,864 bytes gives 1.5 and "1.5M".
                var  size = fileSizeTotal / (1024*1024.toDouble())
                tv_pic_size.text = String.format("%.1f",size)+"M"
            // Integer division here truncates, so 1,572,864 bytes logs as 1M.
            LogHelper.d("***size stalk:"+fileSizeTotal / 1024 /1024+"M")

            tv_addr.text = data.formattedAddress
            // A null or blank address falls back to the raw coordinates, e.g. "31.2,121.5".
            if (data.formattedAddress.isNullOrBlank()) {
                tv_addr.text = "${data.latitude},${data.longitude}"
            }
            //点击下载按钮
            iv_download.onClick { onDownloadClick(data) }
            //点击删除按钮
            iv_delete.onClick {
                onDeleteClick(data)
            }
            //点击缩略图按钮
            iv_pic.onClick {
                onItemClick(data)
            }
            iv_more.onClick {
                onItemClick(data)
            }
            //如果是图片展示的UI
            if (data.mediaInfo[0].mediaType == 1) {///0视频 1抓拍
                // The picture layout hides duration and play, replaces the thumbnail with the
                // first entry's mediaUrl and overwrites the megabyte text with whole kilobytes,
                // e.g. 2,500,000 bytes gives 2441KB.
                btn_duration.visibility = View.GONE
                iv_play.visibility = View.GONE
                val thumbnail =
                    data.mediaInfo[0].mediaUrl
                iv_pic.load(thumbnail) {}
                tv_video_size.text = context?.getString(
                    cn.com.jalnenor.common_res.R.string.capture_pic_size
                )
                tv_pic_size.text = "${fileSizeTotal / 1024}KB"
            } else {
                // Any other mediaType shows duration and play again, which a recycled picture row
                // may have hidden.
                btn_duration.visibility = View.VISIBLE
                iv_play.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Rebinds every row from dataList, which is the caller's list, so additions made to it by the
     * caller appear.
     */
    fun loadMoreData() {
        notifyDataSetChanged()
    }

}
