/*
 * Shows capture results as cards, each with a thumbnail loaded through Glide, and turns a tap on a
 * card into a photo or video callback. The branch taken for a card depends on the bean's type or
 * on the adapter-wide displayType. Both branches use the same layout and only toggle which views
 * are visible. setClickListener must be called before any card is tapped, because the listener is
 * lateinit.
 */
package cn.com.jalnenor.community.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.bean.FilesBean
import com.bumptech.glide.Glide
import com.dueeeke.videoplayer.player.IjkVideoView

class TakePhotoAdapter(private val context: Context, list: List<FilesBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val files: List<FilesBean>
    private lateinit var itemClickListener: OnItemClickListener
    /**
     * Set through setDisplayType. 0 lets each bean's type decide, 1 sends every item to the photo
     * branch, and 2 sends every item to the video branch except beans of type 1.
     */
    private var displayType: Int = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var takeHolder = holder as TakeViewHolder
        val bean = files[position]
        // Photo is tested first, so with displayType 2 a bean of type 1 still binds as a photo. A
        // bean of type 0 with displayType 0 matches neither branch, and nothing is bound for it.
        if (bean.type == 1 || displayType == 1) {
            // 照片
            Log.d("test", "图片 ${bean.thumbnailUrl}")
            takeHolder.photoImage.visibility = View.VISIBLE
            takeHolder.videoView.visibility = View.GONE
            takeHolder.playImage.visibility = View.GONE
            // The Url fields are preferred, and the Path fields are used when they are null. The
            // same rule gives the address passed to the click callback.
            var thumbnail = bean.thumbnailUrl ?: bean.thumbnailPath
            var fileUrl = bean.fileUrl ?: bean.filePath
            Glide.with(context).load(thumbnail).into(takeHolder.photoImage)

            // The lambda captures position at bind time and passes the holder, so the listener can
            // reach the card's views.
            takeHolder.frame.setOnClickListener {
                itemClickListener.onPhotoClick(takeHolder, fileUrl, position)
            }

            // Only cameraId 1 and 2 set a title; any other value leaves the title text unchanged.
            if (bean.cameraId == 1) {
                takeHolder.title.text = "前路抓拍照片";
            } else if (bean.cameraId == 2) {
                takeHolder.title.text = "后路抓拍照片";
            }
        } else if (bean.type == 2 || displayType == 2) {
            // 视频
            takeHolder.photoImage.visibility = View.VISIBLE
            takeHolder.videoView.visibility = View.GONE
            takeHolder.playImage.visibility = View.VISIBLE

            var thumbnail = bean.thumbnailUrl ?: bean.thumbnailPath
            var fileUrl = bean.fileUrl ?: bean.filePath
            Log.d("test", "视频 ${bean.thumbnailUrl}")
            Glide.with(context).load(thumbnail).into(takeHolder.photoImage);
            takeHolder.frame.setOnClickListener {
                itemClickListener.onVideoClick(takeHolder, fileUrl, position)
            }
            if (bean.cameraId == 1) {
                takeHolder.title.text = "前路抓拍视频";
            } else if (bean.cameraId == 2) {
                takeHolder.title.text = "后路抓拍视频";
            }
        }
    }

    override fun getItemCount(): Int {
        return files.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_takephptp_resoult, parent, false)
        return TakeViewHolder(view)
    }

    init {
        files = list
    }

    class TakeViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        var photoImage: ImageView
        var videoView: IjkVideoView
        var playImage: ImageView
        var frame: FrameLayout
        var title: TextView

        init {
            photoImage = itemview.findViewById(R.id.photo_img)
            videoView = itemview.findViewById(R.id.video_view)
            playImage = itemview.findViewById(R.id.play_img)
            frame = itemview.findViewById(R.id.frame)
            title = itemview.findViewById(R.id.title)
        }
    }

    fun setClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    interface OnItemClickListener {
        fun onVideoClick(holder: TakeViewHolder, url: String, position: Int)
        fun onPhotoClick(holder: TakeViewHolder, url: String, position: Int)
    }

    fun setDisplayType(type: Int) {
        this.displayType = type;
    }
}
