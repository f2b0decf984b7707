/*
 * Binds a RecyclerView feed of posts. Each post shows its author, relative time, location, text,
 * counts and like state, plus either a video cover, one image or a nine-cell image grid. All
 * binding happens in the payload overload of onBindViewHolder, which rebuilds every view on each
 * call and then applies any Int payloads from the companion constants. An empty payload list also
 * resets the video area to its cover. Like and follow state come from id lists read from
 * SharedPrefsUtils on every bind, while taps change like data in place or call MsgViewModel
 * through an IO-to-main Rx chain.
 */
package cn.com.jalnenor.community.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.bean.RecentEntity
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.ui.activity.ImgGroupActivity
import cn.com.jalnenor.community.viewmodel.MsgViewModel
import cn.com.jalnenor.community.widgets.ShowAllTextView
import cn.com.jalnenor.dashcam.ui.widgets.TextImageView
import com.jalnenor.storemodule.widgets.CornerImageView
import cn.com.jalnenor.community.widgets.grid.NineGridImageView
import cn.com.jalnenor.community.widgets.grid.NineGridImageViewAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener
import com.dueeeke.videoplayer.player.IjkVideoView
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import java.text.ParseException
import unnamed.BaseObserver
import unnamed.DensityUtils
import unnamed.ImagePost
import unnamed.MathUtils4
import unnamed.RxSchedulers
import unnamed.SharedPrefsUtils
import unnamed.TimeFormatUtils
import unnamed.TimeUtils2

/**
 * Takes the host Activity, which serves as Glide context, starting point for ImgGroupActivity and
 * owner of the tip and wait dialogs. The list is only read by position, but like taps change its
 * items in place.
 */
class RecentAdapter(
    mContext: Activity,
    mDataList: List<RecentEntity.DataBean.ListBean>
) : RecyclerView.Adapter<RecentAdapter.RecentViewHolder>() {
    private val activity: Activity = mContext
    private val dataList: List<RecentEntity.DataBean.ListBean> = mDataList

    /**
     * Int payload values matched in the loop at the end of the payload bind; each one redraws a
     * single part of the row after the full rebind has run.
     */
    companion object {
        const val PAYLOAD_SHARE_COUNT = 1
        const val PAYLOAD_COMMENT_COUNT = 2
        const val PAYLOAD_LIKE_COUNT = 3
        const val PAYLOAD_COVER = 4
    }

    /**
     * Receives the tapped view, an id that tells targets apart, and the position captured when the
     * row was bound. For the play button the view passed is videoView but the id is playView's.
     */
    interface OnItemChildClickListener {
        fun onItemChildClick(view: View?, viewId: Int, position: Int)
    }

    private var listener: OnItemChildClickListener? = null
    var inflater: LayoutInflater = LayoutInflater.from(mContext)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentViewHolder {
        return RecentViewHolder(inflater.inflate(R.layout.recycle_view_recent, parent, false))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Left empty because the payload overload is overridden. RecyclerView's default payload
     * overload is what forwards to this one, so RecyclerView never reaches it.
     */
    override fun onBindViewHolder(holder: RecentViewHolder, position: Int) {
        // 绑定在带 payloads 的重载中完成
    }

    override fun onBindViewHolder(holder: RecentViewHolder, position: Int, payloads: List<Any>) {
        // Guards the dataList[position] lookup below when the list is empty.
        if (dataList.isEmpty()) return

        // --- 本地持久化数据 ---
        val likeList: List<Int?> = SharedPrefsUtils.getList("SharedPreferences_like_list", Int::class.java)
        val followedList: List<Int?> = SharedPrefsUtils.getList("SharedPreferences_followed_list", Int::class.java)

        // --- 数据处理 ---
        val item = dataList[position]
        val headImgUrl = item.headImgUrl
        val nickname = item.nickname
        // 时间转换
        val time = try {
            TimeFormatUtils.relativeTimeFromString(item.createTime)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
        val location = item.locationInfo
        val content = item.content
        val shareCount = item.shareCount.toString()
        val commentCount = item.approvedCommentCount.toString()
        // likedCount goes through toIntOrDefault with 0 as the fallback, the same call the like
        // tap and the like payload use, so all three show matching numbers.
        val likedCount = MathUtils4.toIntOrDefault(item.likedCount, 0).toString()
        val coverUrl = item.coverUrl
        val viewCount = item.browseCount.toString()
        val videoTime = TimeUtils2.convertSeconds2Time(item.videoDuration)

        // --- UI 初始化绑定 ---
        holder.stickyView.visibility = if (item.topValue > 0) View.VISIBLE else View.GONE
        holder.vipView.visibility = if (item.userId == 1) View.VISIBLE else View.GONE
        // Default state is "not followed". The follow and unfollow buttons swap between VISIBLE
        // and INVISIBLE so the pair keeps its layout space, and only the own-post case uses GONE.
        holder.followView.visibility = View.VISIBLE
        holder.unfollowView.visibility = View.INVISIBLE

        // 关注状态判断
        if (item.userId == UserPrefs.getInstance(activity).userId) {
            holder.followView.visibility = View.GONE
            holder.unfollowView.visibility = View.GONE
        } else {
            for (id in followedList) {
                if (item.userId == id) {
                    holder.followView.visibility = View.INVISIBLE
                    holder.unfollowView.visibility = View.VISIBLE
                    break
                }
            }
        }

        // 多媒体展示逻辑
        if (1 == item.kind) { // 视频
            holder.nineGridView.visibility = View.GONE
            holder.singleImageView.visibility = View.GONE
            holder.cardView.visibility = View.VISIBLE
            holder.viewCountView.text = viewCount
            holder.videoTimeView.text = videoTime
            Glide.with(activity).load(coverUrl).into(holder.coverView)
            // The video area resets to cover and play button only on a full bind. A payload-only
            // update leaves a video that is already playing on screen.
            if (payloads.isEmpty()) {
                holder.coverView.visibility = View.VISIBLE
                holder.playView.visibility = View.VISIBLE
                holder.videoView.visibility = View.GONE
            }
        } else { // 图文
            holder.cardView.visibility = View.GONE
            // Exactly one URL shows the rounded single image. Zero or two or more URLs go to the
            // nine-cell grid.
            if (item.imgUrlArr.size == 1) {
                holder.nineGridView.visibility = View.GONE
                holder.singleImageView.visibility = View.VISIBLE
                Glide.with(activity).load(item.imgUrlArr[0]).into(holder.singleImageView)
            } else {
                holder.nineGridView.visibility = View.VISIBLE
                holder.singleImageView.visibility = View.GONE
                item.imgUrlArr?.let { holder.bindImages(ImagePost(it)) }
            }
        }

        Glide.with(activity).load(headImgUrl).apply(RequestOptions.fitCenterTransform())
            .placeholder(R.mipmap.img_user_head)
            .error(R.mipmap.img_user_head)
            .into(holder.avatarView)
        holder.nicknameView.text = nickname
        holder.timeView.text = time ?: ""
        holder.locationView.text = location

        // Empty text hides the view; otherwise the text collapses to two lines through
        // ShowAllTextView.
        if (content.isEmpty()) {
            holder.contentView.visibility = View.GONE
        } else {
            holder.contentView.visibility = View.VISIBLE
            holder.contentView.setMaxShowLines(2)
            holder.contentView.setMyText(content)
            Log.d("test", "content")
        }

        holder.shareView.text = shareCount
        holder.commentView.text = commentCount
        holder.likeView.text = likedCount

        // 点赞状态展示
        item.isLike = false
        holder.likeView.setDrawableLeft(holder.likeView, R.mipmap.pic_liked)
        for (id in likeList) {
            // The first matching id marks the post liked and stops the loop. If likeList is empty,
            // the loop body never runs, so the not-liked state set above stays.
            if (item.topicId == id) {
                item.isLike = true
                holder.likeView.setDrawableLeft(holder.likeView, R.mipmap.community_like_red)
                break
            } else {
                item.isLike = false
                holder.likeView.setDrawableLeft(holder.likeView, R.mipmap.pic_liked)
            }
        }

        // 局部刷新：按 payload 更新对应视图
        for (payload in payloads) if (payload is Int) {
            when (payload) {
                PAYLOAD_SHARE_COUNT -> holder.shareView.text = item.shareCount.toString()
                PAYLOAD_COMMENT_COUNT -> holder.commentView.text = item.commentCount.toString()
                PAYLOAD_LIKE_COUNT -> holder.likeView.text = MathUtils4.toIntOrDefault(item.likedCount, 0).toString()
                PAYLOAD_COVER -> {
                    holder.coverView.visibility = View.VISIBLE
                    holder.playView.visibility = View.VISIBLE
                    holder.videoView.visibility = View.GONE
                    Glide.with(activity).load(item.coverUrl).into(holder.coverView)
                }
            }
        }

        // 图片点击展示
        holder.singleImageView.setOnClickListener {
            val intent = Intent(activity, ImgGroupActivity::class.java)
            intent.putExtra("ImgIndex", 0)
            intent.putStringArrayListExtra("ImgList", item.imgUrlArr)
            activity.startActivity(intent)
        }

        // --- 全量点击事件绑定 ---
        if (listener != null) {
            val clickPosition = holder.layoutPosition
            holder.avatarView.setOnClickListener { listener?.onItemChildClick(holder.avatarView, holder.avatarView.id, clickPosition) }
            holder.rootLayout.setOnClickListener { listener?.onItemChildClick(holder.rootLayout, holder.rootLayout.id, clickPosition) }
            holder.moreView.setOnClickListener { listener?.onItemChildClick(holder.moreView, holder.moreView.id, clickPosition) }
            holder.shareView.setOnClickListener { listener?.onItemChildClick(holder.shareView, holder.shareView.id, clickPosition) }
            
            // 点赞
            holder.likeView.setOnClickListener {
                if (User.getInstance().isLogin) {
                    var count = MathUtils4.toIntOrDefault(dataList[clickPosition].likedCount, 0)
                    if (dataList[clickPosition].isLike) {
                        holder.likeView.setDrawableLeft(holder.likeView, R.mipmap.pic_liked)
                        count -= 1
                        dataList[clickPosition].setLikedCount(count)
                        dataList[clickPosition].isLike = false
                    } else {
                        holder.likeView.setDrawableLeft(holder.likeView, R.mipmap.community_like_red)
                        count += 1
                        dataList[clickPosition].setLikedCount(count)
                        dataList[clickPosition].isLike = true
                    }
                    holder.likeView.text = count.toString()
                }
                listener?.onItemChildClick(holder.likeView, holder.likeView.id, clickPosition)
            }
            
            // 视频播放
            holder.playView.setOnClickListener {
                holder.coverView.visibility = View.GONE
                holder.playView.visibility = View.GONE
                holder.videoView.visibility = View.VISIBLE
                listener?.onItemChildClick(holder.videoView, holder.playView.id, clickPosition)
            }
            
            // 关注操作
            holder.followView.setOnClickListener { followUser(holder, clickPosition) }
            
            // 取关操作
            holder.unfollowView.setOnClickListener { unfollowUser(holder, clickPosition) }
        }
    }

    /**
     * Requires a logged-in user; otherwise it shows a warning tip and returns. The activity must
     * be an AppCompatActivity for the dialog casts. A 200 reply, observed on the main thread via
     * ioToMain, brings the follow button back.
     */
    private fun unfollowUser(holder: RecentViewHolder, position: Int) {
        if (!User.getInstance().isLogin) {
            TipDialog.show(activity as AppCompatActivity, "请登陆", TipDialog.TYPE.WARNING)
            return
        }
        WaitDialog.show(activity as AppCompatActivity, null)
        MsgViewModel().followUser(
            UserPrefs.getInstance(activity).token2,
            UserPrefs.getInstance(activity).userId,
            dataList[position].userId
        )
            .compose(RxSchedulers.ioToMain())
            .subscribe(object : BaseObserver<ApiResponse>() {
                override fun handleError(throwable: Throwable) { TipDialog.I() }
                override fun handleNext(response: ApiResponse?) {
                    TipDialog.I()
                    if (200 == response!!.code) {
                        holder.followView.visibility = View.VISIBLE
                        holder.unfollowView.visibility = View.INVISIBLE
                    }
                }
            })
    }

    /**
     * Sends the current user's token, id, gender, avatar and nickname together with the target's
     * id, avatar and nickname, plus the constant 2. A 200 reply swaps the row to the unfollow
     * button. The login and AppCompatActivity preconditions match unfollowUser.
     */
    private fun followUser(holder: RecentViewHolder, position: Int) {
        if (!User.getInstance().isLogin) {
            TipDialog.show(activity as AppCompatActivity, "请登陆", TipDialog.TYPE.WARNING)
            return
        }
        WaitDialog.show(activity as AppCompatActivity, null)
        MsgViewModel().updateFollowInfo(
            UserPrefs.getInstance(activity).token2,
            UserPrefs.getInstance(activity).userId,
            dataList[position].userId,
            UserPrefs.getInstance(activity).gender2,
            UserPrefs.getInstance(activity).headImgUrl2,
            UserPrefs.getInstance(activity).nickname2,
            dataList[position].headImgUrl,
            dataList[position].nickname,
            2
        )
            .compose(RxSchedulers.ioToMain())
            .subscribe(object : BaseObserver<ApiResponse>() {
                override fun handleError(throwable: Throwable) { TipDialog.I() }
                override fun handleNext(response: ApiResponse?) {
                    TipDialog.I()
                    if (200 == response!!.code) {
                        holder.followView.visibility = View.INVISIBLE
                        holder.unfollowView.visibility = View.VISIBLE
                    }
                }
            })
    }

    /**
     * Must be called before rows bind, because the bind only wires click handlers when a listener
     * is already set.
     */
    fun setListenerForAdapter(listener: OnItemChildClickListener?) {
        this.listener = listener
    }

    /**
     * Looks up every row view once by id so binds reuse them. Each holder also gets its own grid
     * adapter.
     */
    open class RecentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nicknameView: TextView = itemView.findViewById(R.id.tv_logo_recent)
        var timeView: TextView = itemView.findViewById(R.id.tv_time_recent)
        var locationView: TextView = itemView.findViewById(R.id.tv_location_recent)
        var contentView: ShowAllTextView = itemView.findViewById(R.id.tv_title_recent)
        var shareView: TextView = itemView.findViewById(R.id.tv_share_recent)
        var commentView: TextView = itemView.findViewById(R.id.tv_comment_recent)
        var followView: TextView = itemView.findViewById(R.id.tv_follow_recent)
        var unfollowView: TextView = itemView.findViewById(R.id.tv_un_follow_recent)
        var likeView: TextImageView = itemView.findViewById(R.id.tv_liked_recent)
        var viewCountView: TextImageView = itemView.findViewById(R.id.tv_count_recent)
        var videoTimeView: TextImageView = itemView.findViewById(R.id.tv_video_time_recent)
        var moreView: TextImageView = itemView.findViewById(R.id.tv_more_recent)
        var avatarView: ImageView = itemView.findViewById(R.id.iv_logo_recent)
        var coverView: ImageView = itemView.findViewById(R.id.iv_content_recent)
        var playView: ImageView = itemView.findViewById(R.id.iv_play_recent)
        var vipView: ImageView = itemView.findViewById(R.id.iv_user_vip_recent)
        var stickyView: ImageView = itemView.findViewById(R.id.iv_sticky_recent)
        var singleImageView: CornerImageView = itemView.findViewById(R.id.iv_one_img_recent)
        var rootLayout: ConstraintLayout = itemView.findViewById(R.id.cl_recent)
        var videoView: IjkVideoView = itemView.findViewById(R.id.video_more_recent)
        var cardView: CardView = itemView.findViewById(R.id.cv_recent)
        var imageAdapter: NineGridImageViewAdapter<String> = RecentNineGridAdapter()
        var nineGridView: NineGridImageView<String>

        /**
         * 动态绑定图片列表
         * @param post 图片数据
         */
        fun bindImages(post: ImagePost) {
            nineGridView.setImagesData(post.getImages())
        }

        /**
         * Tapping a cell opens ImgGroupActivity at the tapped index. The cast requires the grid to
         * hand over an ArrayList, and context must be non-null.
         */
        private class RecentNineGridAdapter : NineGridImageViewAdapter<String>() {
            override fun onImageClick(context: Context?, view: ImageView?, index: Int, list: List<String>?) {
                val intent = Intent(context, ImgGroupActivity::class.java)
                intent.putExtra("ImgIndex", index)
                intent.putStringArrayListExtra("ImgList", list as ArrayList<String?>)
                context!!.startActivity(intent)
            }

            /**
             * Returning true consumes the long press, so no other long-press handling follows.
             */
            override fun onImageLongClick(context: Context?, view: ImageView?, index: Int, list: List<String>?): Boolean = true
            /**
             * Uses the same default image as placeholder and as error image, so failed cells still
             * show a tile.
             */
            override fun loadImage(context: Context?, view: ImageView?, imageUrl: String?) {
                Glide.with(context!!).load(imageUrl).placeholder(R.mipmap.grid_default_image).error(R.mipmap.grid_default_image).into(view!!)
            }
        }

        /**
         * Runs after the property initializers above, so imageAdapter and the views already exist.
         * The 6dp corner radius is converted to pixels for the single image.
         */
        init {
            // Initialization blocks
            singleImageView.setRoundCorner(DensityUtils.dp2px(6f))
            nineGridView = itemView.findViewById(R.id.ng_nine_recent)
            nineGridView.setAdapter(imageAdapter)

            // When playState equals 5, the player hides and the cover and play button return, the
            // same state a full bind sets.
            videoView.addOnVideoViewStateChangeListener(object : OnVideoViewStateChangeListener {
                override fun onPlayerStateChanged(playerState: Int) {}
                override fun onPlayStateChanged(playState: Int) {
                    if (playState == 5) {
                        coverView.visibility = View.VISIBLE
                        playView.visibility = View.VISIBLE
                        videoView.visibility = View.GONE
                    }
                }
            })
        }
    }
}
