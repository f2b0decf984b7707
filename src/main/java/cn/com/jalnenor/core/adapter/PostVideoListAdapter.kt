/*
 * Shows a list of video covers in which at most one video is marked selected at a time, and
 * reports the chosen video to the screen that owns it. Data enters through setVideos, and each
 * bind loads the cover and shows the entry's selected flag. A tap clears the flag on every entry,
 * sets it on the tapped one, redraws the list and then calls the listener. The flag is stored on
 * the FileEntry objects themselves, so anyone holding the same entries sees the change. The
 * listener can only be set through configure, which wraps a callback lambda in a ClickDelegate.
 */
package cn.com.jalnenor.core.adapter

import unnamed.ImageLoadKt
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.core.R
import unnamed.FileEntry
import cn.com.jalnenor.community.widgets.clickWithTrigger

/**
 * 创建帖子视频列表
 */
class PostVideoListAdapter(private val context: Context)
    : RecyclerView.Adapter<PostVideoListAdapter.ViewHolder>() {
    private val videos = ArrayList<FileEntry>()
    private var listener: VideoSelectListener? = null

    interface VideoSelectListener {
        fun onVideoSelected(video: FileEntry)
    }

    private fun setDelegate(delegate: ClickDelegate): PostVideoListAdapter {
        this.listener = delegate
        return this
    }

    override fun getItemCount(): Int = videos.size

    /**
     * A null argument leaves the current list as it is. A non-null list replaces the contents
     * entirely. The adapter is not notified here.
     */
    fun setVideos(videos: List<FileEntry>?) {
        videos?.let {
            this.videos.clear()
            this.videos.addAll(it)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // 加载视频封面
        ImageLoadKt.loadUrlWithPlaceholder(holder.icon, videos[position].coverUrl)
        holder.select.isSelected = videos[position].isSelected
        // The handler uses the position captured at this bind. Tapping row 2 clears every flag,
        // sets only videos[2] and passes that entry on.
        holder.rel.clickWithTrigger {
            for (video in videos) {
                video.isSelected = false
            }
            videos[position].isSelected = true
            // Every row is redrawn, not just the tapped one, so the row selected before loses its
            // mark.
            notifyDataSetChanged()
            listener?.onVideoSelected(videos[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        return ViewHolder(inflater.inflate(R.layout.post_video_list_item, parent, false))
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView = itemView.findViewById(R.id.video_icon)
        var select: ImageView = itemView.findViewById(R.id.video_select)
        var rel: RelativeLayout = itemView.findViewById(R.id.video_rel)
    }

    /**
     * 清空所有选中状态
     */
    fun clearSelection() {
        for (video in videos) {
            video.isSelected = false
        }
        notifyDataSetChanged()
    }

    /**
     * 链式点击事件代理类
     */
    class ClickDelegate : VideoSelectListener {
        var callback: ((FileEntry) -> Unit)? = null

        override fun onVideoSelected(video: FileEntry) {
            callback?.invoke(video)
        }
    }

    /**
     * 配置适配器
     */
    fun configure(init: ClickDelegate.() -> Unit) {
        // The init block runs on the new delegate before it is installed. This sets its callback,
        // and a later call replaces the earlier delegate.
        val delegate = ClickDelegate().apply(init)
        setDelegate(delegate)
    }
}
