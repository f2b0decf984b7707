/*
 * Binds a list of follow-feed posts into RecyclerView rows, each showing avatar, tag, relative
 * time, text, share/comment/like counts and either a single image or a video card with cover and
 * play button. Rows are built in onCreateViewHolder, filled by the payload overload of
 * onBindViewHolder, and then wired by bindClickListeners, which forwards taps to the external
 * OnItemClickListener. Like state is computed on each bind from an id list kept in shared
 * preferences and is also toggled locally on the list items. Callers can refresh parts of a row by
 * notifying with one of the companion-object codes as payload.
 */
package cn.com.jalnenor.community.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.bean.FollowsEntity
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.ui.activity.ImgGroupActivity
import cn.com.jalnenor.community.widgets.ShowAllTextView
import cn.com.jalnenor.dashcam.ui.widgets.TextImageView
import com.jalnenor.storemodule.widgets.CornerImageView
import cn.com.jalnenor.community.widgets.grid.NineGridImageView
import cn.com.jalnenor.community.widgets.grid.NineGridImageViewAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener
import com.dueeeke.videoplayer.player.IjkVideoView
import java.text.ParseException
import unnamed.DensityUtils
import unnamed.MathUtils4
import unnamed.SharedPrefsUtils
import unnamed.TimeFormatUtils
import unnamed.TimeUtils2

/**
 * The list object passed in is the one read at bind and click time, and this adapter writes the
 * isLike and likedCount of its items, so the caller's list sees those changes.
 */
class FollowsAdapter(
    private val mContext: Context,
    private val mDataList: List<FollowsEntity.DataBean.ListBean>
) : RecyclerView.Adapter<FollowsAdapter.FollowsViewHolder>() {

    /**
     * Taken once from the constructor context and reused for every row in onCreateViewHolder.
     */
    var inflater: LayoutInflater = LayoutInflater.from(mContext)

    /**
     * One list shared by all rows; each bind replaces it with a new empty list, and a tap on a
     * row's single image clears it and puts that row's cover URL in before passing it to the image
     * viewer.
     */
    private var imageUrls: ArrayList<String>? = null

    /**
     *    item点击事件
     */
    var clickListener: OnItemClickListener? = null

    /**
     *    自定义item点击事件接口
     */
    interface OnItemClickListener {
        /**
         * view is the tapped view and id the id of a view in the row, so one listener can tell
         * avatar, row, more, share, like and play taps apart by id; position is the row position
         * taken when the row was bound.
         */
        fun onItemClick(view: View?, id: Int, position: Int)
    }

    /**
     * Looks up all row views once when the row is created, so binding only sets their content; the
     * grid adapter and the video state listener set up here stay with the holder across rebinds.
     */
    open class FollowsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvLogo: TextView
        var tvTime: TextView
        var tvTitle: ShowAllTextView
        var tvShare: TextView
        var tvComment: TextView
        var tvLiked: TextImageView
        var ivLogo: ImageView
        var ivPlay: ImageView
        var ivUserVip: ImageView
        var ivSticky: ImageView
        var ivContent: CornerImageView
        var ivImg: CornerImageView
        var videoView: IjkVideoView
        var clRoot: ConstraintLayout
        var tvCount: TextImageView
        var tvVideoTime: TextImageView
        var tvMore: TextImageView
        var cardView: CardView
        private var nineGrid: NineGridImageView<String>
        /**
         * Each holder gets its own grid adapter instance, attached to the grid in init.
         */
        var imageAdapter: NineGridImageViewAdapter<String> = FollowsImageAdapter()

        init {
            tvLogo = itemView.findViewById(R.id.tv_logo_follows)
            tvTime = itemView.findViewById(R.id.tv_time_follows)
            tvTitle = itemView.findViewById(R.id.tv_title_follows)
            ivLogo = itemView.findViewById(R.id.iv_logo_follows)
            ivContent = itemView.findViewById(R.id.iv_content_follows)
            ivImg = itemView.findViewById(R.id.iv_img_follows)
            ivPlay = itemView.findViewById(R.id.iv_play_follows)
            ivUserVip = itemView.findViewById(R.id.iv_user_vip_follows)
            ivSticky = itemView.findViewById(R.id.iv_sticky_follows)
            tvCount = itemView.findViewById(R.id.tv_count_follows)
            tvVideoTime = itemView.findViewById(R.id.tv_video_time_follows)
            tvShare = itemView.findViewById(R.id.tv_share_follows)
            tvComment = itemView.findViewById(R.id.tv_comment_follows)
            tvLiked = itemView.findViewById(R.id.tv_liked_follows)
            videoView = itemView.findViewById(R.id.video_more_follows)
            clRoot = itemView.findViewById(R.id.cl_follows)
            tvMore = itemView.findViewById(R.id.tv_more_follows)
            cardView = itemView.findViewById(R.id.cv_follows)
            ivContent.setRoundCorner(DensityUtils.dp2px(6f))
            ivImg.setRoundCorner(DensityUtils.dp2px(6f))
            nineGrid = itemView.findViewById(R.id.ng_nine_follows)
            nineGrid.setAdapter(imageAdapter)
            // Registered once per holder; when the player reports the state handled below, the row
            // returns to cover plus play button, the same layout the full bind and VIDEO_RESET
            // produce.
            videoView.addOnVideoViewStateChangeListener(object :
                OnVideoViewStateChangeListener {
                override fun onPlayerStateChanged(playerState: Int) {}

                override fun onPlayStateChanged(playState: Int) {
                    when (playState) {
                        // playback completed: show the cover and play button again
                        5 -> {
                            ivContent.visibility = View.VISIBLE
                            ivPlay.visibility = View.VISIBLE
                            videoView.visibility = View.GONE
                        }
                    }
                }
            })
        }

        /**
         * Grid adapter that loads each URL with Glide and opens ImgGroupActivity on a tap, using
         * the same "ImgIndex" and "ImgList" extras as the single-image tap in onBindViewHolder.
         */
        class FollowsImageAdapter : NineGridImageViewAdapter<String>() {

            /**
             * position is the tapped cell's index in imageUrls, so the viewer opens at that
             * picture within the full list.
             */
            override fun onImageClick(
                context: Context?,
                imageView: ImageView?,
                position: Int,
                imageUrls: MutableList<String>?,
            ) {
                val intent = Intent(context, ImgGroupActivity::class.java)
                intent.putExtra("ImgIndex", position)
                intent.putStringArrayListExtra(
                    "ImgList",
                    imageUrls as ArrayList<String?>
                )
                context?.startActivity(
                    intent
                )
            }

            /**
             * Skips the load when context or view is missing; the same default grid image is shown
             * while loading and when the load fails.
             */
            override fun loadImage(context: Context?, imageView: ImageView?, imageUrl: String?) {
                if (context == null || imageView == null) {
                    return
                }
                Glide.with(context).load(imageUrl)
                    .placeholder(R.mipmap.grid_default_image)
                    .error(R.mipmap.grid_default_image)
                    .into(imageView)
            }
        }
    }

    /**
     * attachToRoot is false so RecyclerView adds the view itself, while parent still supplies the
     * layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowsViewHolder {
        val view = inflater.inflate(R.layout.recycle_view_follows, parent, false)
        return FollowsViewHolder(view)
    }

    /**
     * Empty because RecyclerView binds through the payload overload below, which is overridden and
     * does not call this one; it exists to satisfy the abstract signature.
     */
    override fun onBindViewHolder(holder: FollowsViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * Listeners are attached only during bind and only while clickListener is non-null, so set it
     * before rows are bound, or rebind rows after setting it.
     */
    fun setItemClickListener(clickListener: OnItemClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * Serves both full binds (empty payloads) and partial updates: the whole row is filled either
     * way, and a non-empty payload list only leaves the cover/play/video visibility of the video
     * branch alone and then applies the coded updates at the end.
     */
    override fun onBindViewHolder(holder: FollowsViewHolder, position: Int, payloads: MutableList<Any>) {
        if (mDataList.isEmpty()) {
            return
        }
        // Read from shared preferences on every bind; holds the ids compared against each item's
        // topicId below to decide the liked state.
        val likedList = SharedPrefsUtils.getList("SharedPreferences_like_list", Int::class.java)
        imageUrls = java.util.ArrayList()
        val bean = mDataList[position]
        val localLogo: String = bean.tagInfo
        var time: String? = null
        // If createTime cannot be parsed, time stays null and the time text is cleared.
        try {
            time = TimeFormatUtils.relativeTimeFromString(bean.createTime)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val content: String = bean.content
        val coverUrl: String = bean.coverUrl
        val share = "${bean.shareCount}"
        val approveNum = "${bean.approvedCommentCount}"
        // likedCount goes through MathUtils4.toIntOrDefault with 0 as fallback, the same
        // conversion the like tap and LIKE_CHANGE use.
        val like = "${MathUtils4.toIntOrDefault(bean.likedCount, 0) }"
        val imgUrl: String = bean.coverUrl
        val pictureUrl: String = bean.headImgUrl
        val views = "${bean.browseCount}"
        val duration: String = TimeUtils2.convertSeconds2Time(bean.videoDuration)

        Glide.with(mContext)
            .load(pictureUrl)
            .placeholder(R.mipmap.img_official_logo)
            .error(R.mipmap.img_official_logo)
            .into(holder.ivLogo)

        //是否显示置顶icon
        holder.ivSticky.visibility = if(bean.topValue > 0) View.VISIBLE else View.GONE

        //是否显示vip icon
        holder.ivUserVip.visibility = if(bean.userId == 1) View.VISIBLE else View.GONE
        // kind 1 shows the video card (view count, duration, cover, play button) and hides the
        // single image; any other kind shows the single image and hides the card.
        if (1 == bean.kind) {
            holder.ivImg.visibility = View.GONE
            holder.cardView.visibility = View.VISIBLE
            holder.tvCount.text = views
            holder.tvVideoTime.text = duration
            Glide.with(mContext)
                .load(coverUrl)
                .into(holder.ivContent)
            // Only a full bind resets to cover plus play button; on a partial update a row already
            // switched to the video view keeps it, unless a VIDEO_RESET payload is also given.
            if (payloads.isEmpty()) {
                holder.ivContent.visibility = View.VISIBLE
                holder.ivPlay.visibility = View.VISIBLE
                holder.videoView.visibility = View.GONE
            }
        } else {
            holder.ivImg.visibility = View.VISIBLE
            holder.cardView.visibility = View.GONE
            // noTransformation tells Glide to apply no transformation, so the image is not cropped
            // or fitted by Glide.
            Glide.with(mContext)
                .load(imgUrl)
                .apply(RequestOptions.noTransformation())
                .into(holder.ivImg)
        }

        //配置标签
        holder.tvLogo.text = localLogo

        holder.tvTime.text = time ?: ""
        //配置标题
        if (content.isEmpty()) {
            holder.tvTitle.visibility = View.GONE
        } else {
            holder.tvTitle.visibility = View.VISIBLE

            holder.tvTitle.setMaxShowLines(2)

            // content may hold HTML; it is parsed in legacy mode and reduced to plain text, so
            // tags and styling are dropped, then trimmed of leading and trailing blank space
            // before display in at most two lines.
            holder.tvTitle.setMyText(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim())
        }

        holder.tvShare.text = share
        holder.tvComment.text = approveNum
        holder.tvLiked.text = like
        // Net effect: isLike ends true and the red icon is set if any stored id equals topicId,
        // otherwise false with the plain icon, also when the stored list is empty.
        mDataList[position].isLike = false
        holder.tvLiked.setDrawableLeft(holder.tvLiked, R.mipmap.pic_liked)
        for (i in likedList.indices) {
            val topicId = mDataList[position].topicId
            if (topicId == likedList[i]) {
                mDataList[position].isLike = true
                holder.tvLiked.setDrawableLeft(holder.tvLiked, R.mipmap.community_like_red)
                break
            }
            mDataList[position].isLike = false
            holder.tvLiked.setDrawableLeft(holder.tvLiked, R.mipmap.pic_liked)
        }
        //图片浏览
        holder.ivImg.setOnClickListener {
            // Uses the imgUrl captured for this row at bind time, so the viewer always gets a
            // one-element list and opens at index 0.
            imageUrls!!.clear()
            imageUrls!!.add(imgUrl)
            val intent = Intent(mContext, ImgGroupActivity::class.java)
            intent.putExtra("ImgIndex", 0)
            intent.putStringArrayListExtra("ImgList", imageUrls)
            mContext.startActivity(intent)
        }

        // Every payload is read that is an Int matching one of the codes in the companion object;
        // other payloads leave the full bind as the result.
        for (payload in payloads) if (payload is Int) {
            // Several codes in one notification are each applied in order. Example: notifying row
            // 3 with LIKE_CHANGE rebinds row 3 and then sets its like text again from
            // bean.likedCount.
            when (payload) {
                SHARE_CHANGE -> holder.tvShare.text = bean.shareCount.toString()
                COMMENT_CHANGE -> holder.tvComment.text = bean.commentCount.toString()
                LIKE_CHANGE -> holder.tvLiked.text =
                    MathUtils4.toIntOrDefault(bean.likedCount, 0).toString()
                // Puts the row back to cover plus play button and reloads the cover, undoing a tap
                // on the play button without a full rebind.
                VIDEO_RESET -> {
                    holder.ivContent.visibility = View.VISIBLE
                    holder.ivPlay.visibility = View.VISIBLE
                    holder.videoView.visibility = View.GONE
                    Glide.with(mContext)
                        .load(bean.coverUrl)
                        .into(holder.ivContent)
                }
            }
        }
        // Runs on every bind, so the listeners are replaced each time with closures over this
        // holder and the current position.
        bindClickListeners(holder)
    }

    private fun bindClickListeners(holder: FollowsViewHolder) {
        if (clickListener != null) {
            // Read once here and shared by all listeners below; taps report this value until the
            // row is bound again.
            val layoutPosition = holder.layoutPosition
            holder.ivLogo.setOnClickListener {
                clickListener?.onItemClick(
                    holder.ivLogo,
                    holder.ivLogo.id,
                    layoutPosition
                )
            }
            holder.clRoot.setOnClickListener {
                clickListener?.onItemClick(
                    holder.clRoot,
                    holder.clRoot.id,
                    layoutPosition
                )
            }
            holder.tvMore.setOnClickListener {
                clickListener?.onItemClick(
                    holder.tvMore,
                    holder.tvMore.id,
                    layoutPosition
                )
            }
            holder.tvShare.setOnClickListener {
                clickListener?.onItemClick(
                    holder.tvShare,
                    holder.tvShare.id,
                    layoutPosition
                )
            }
            // When the user is logged in, the like is toggled here, icon, count and the item's
            // fields, before the listener is told. Example: likedCount 12 with isLike false
            // becomes 13 with the red icon; a second tap returns it to 12 with the plain icon.
            holder.tvLiked.setOnClickListener {
                if (User.getCurrentUser().isLogin()) {
                    val likedCount: Int = MathUtils4.toIntOrDefault(mDataList[layoutPosition].likedCount, 0)
                    val newCount: Int
                    // isLike was set by the last bind from the stored id list or by an earlier
                    // tap, so repeated taps alternate between +1 and -1.
                    if (mDataList[layoutPosition].isLike) {
                        holder.tvLiked.setDrawableLeft(holder.tvLiked, R.mipmap.pic_liked)
                        newCount = likedCount - 1
                        mDataList[layoutPosition].likedCount = newCount
                        mDataList[layoutPosition].isLike = false
                    } else {
                        holder.tvLiked.setDrawableLeft(holder.tvLiked, R.mipmap.community_like_red)
                        newCount = likedCount + 1
                        mDataList[layoutPosition].likedCount = newCount
                        mDataList[layoutPosition].isLike = true
                    }
                    holder.tvLiked.text = newCount.toString()
                }
                // Called whether or not the user is logged in; when not, count and icon stay as
                // they were.
                clickListener?.onItemClick(
                    holder.tvLiked,
                    holder.tvLiked.id,
                    layoutPosition
                )
            }

            holder.ivPlay.setOnClickListener {
                holder.ivContent.visibility = View.GONE
                holder.ivPlay.visibility = View.GONE
                holder.videoView.visibility = View.VISIBLE
                // The listener receives videoView as the view but ivPlay's id, after the row has
                // already switched from cover to the video view.
                clickListener?.onItemClick(
                    holder.videoView,
                    holder.ivPlay.id,
                    layoutPosition
                )
            }
        }
    }

    /**
     * Payload codes for notifying a single row; each selects one partial update at the end of
     * onBindViewHolder, and other values are ignored there.
     */
    companion object {

        const val SHARE_CHANGE = 1
        const val COMMENT_CHANGE = 2
        const val LIKE_CHANGE = 3
        const val VIDEO_RESET = 4
    }
}
