/*
 * Shows captured-picture events in a RecyclerView, one captrue_record_list_item row per
 * EventEntity, and routes taps on the download, delete, picture and more views to the callbacks
 * given at construction. bind sums the sizes of all media entries, shows the picture taken from
 * entries on channelNo 1, and falls back to coordinates when there is no formatted address. The
 * adapter keeps the caller's list rather than a copy, and loadMoreData rebinds every row from
 * whatever that list then holds.
 */
package cn.com.jalnenor.module_index.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.module_index.R
import cn.com.jalnenor.module_index.onClick

import coil.load

import com.jalnenor.repository.entity.EventEntity

class CaptureAdapter(
    private val dataList: List<EventEntity>,
    private val onItemClick: (EventEntity) -> Unit,
    private val onDownloadClick: (EventEntity) -> Unit,
    private val onDeleteClick: (EventEntity) -> Unit
) : RecyclerView.Adapter<CaptureAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.captrue_record_list_item, parent, false)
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

        fun bind(data: EventEntity) {
            // The previous picture is cleared first; events with no media bind with no picture.
            iv_pic.load(null as String?) {}
            tv_date.text = data.eventTime
            var picSize = 0
            // The sizes of all entries are summed; each channelNo 1 entry loads its mediaUrl in
            // turn, so the last one wins, and with none the cleared picture stays empty.
            for(info in data.mediaInfo){
                picSize += info.fileSize
                if(info.channelNo == 1){//主摄像头的缩略图
                    val thumbnail =
                        info.mediaUrl
                    iv_pic.load(thumbnail) {}
                }
            }
            // Whole kilobytes by integer division, e.g. 1,000 plus 1,500 bytes gives 2,500/1024 =
            // 2KB, and any total under 1024 shows 0KB.
            tv_pic_size.text = "${picSize/1024}KB"
            tv_addr.text = data.formattedAddress
            // A null or blank address is replaced by "latitude,longitude".
            if(data.formattedAddress.isNullOrBlank()){
                tv_addr.text = "${data.latitude},${data.longitude}"
            }
            // The tap callbacks read mediaInfo[0], so events with no media get no taps.
            if (data.mediaInfo.size == 0) {
                // Rows are recycled, so listeners are cleared or a row with no media would keep
                // the previous event's taps.
                iv_download.setOnClickListener(null)
                iv_delete.setOnClickListener(null)
                iv_pic.setOnClickListener(null)
                iv_more.setOnClickListener(null)
                return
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
        }
    }
    /**
     * Rebinds every row from dataList after the caller has changed that list.
     */
    fun loadMoreData() {
        notifyDataSetChanged()
    }
}
