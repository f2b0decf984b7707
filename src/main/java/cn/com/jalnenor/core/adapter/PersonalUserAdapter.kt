/*
 * Lists a user's posts in a RecyclerView, one card per entry of an internal post list. Each card
 * shows HTML text, a cover, counters, the review status and photo-or-video markers. setPosts
 * replaces the list and appendPosts extends it, and neither notifies the adapter. Links inside the
 * text open through an ACTION_VIEW intent. A tap on the card goes to the single PostActionListener
 * that configureClickDelegate installs from a lambda.
 */
package cn.com.jalnenor.core.adapter

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.community.domain.request.personal.UserPostResponse
import cn.com.jalnenor.community.widgets.applyClickableSpans
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.core.R

import unnamed.TimeUtils2
import unnamed.ImageLoader

class PersonalUserAdapter(context: Context) :
    RecyclerView.Adapter<PersonalUserAdapter.ViewHolder>() {
    private var listener: PostActionListener? = null
    private var context: Context = context
    /**
     * Holds copies of the given posts; callers' lists are never kept.
     */
    private val posts: ArrayList<UserPostResponse>

    init {
        posts = ArrayList()
    }

    /**
     * Clears before copying, so null leaves the list empty; no notify call is made here.
     */
    fun setPosts(posts: List<UserPostResponse>?) {
        this.posts.clear()
        posts?.let { this.posts.addAll(it) }
    }

    interface PostActionListener {
        /**
         * 帖子点击
         *
         */
        fun onPostClick(post: UserPostResponse)
    }

    /**
     * 快速创建帖子点击的DSL代理
     */
    class PersonalPostClickDelegate : PostActionListener {
        /**
         * Null until set in the configuring block, and while null a tap on the card does nothing.
         */
        var postClickHandler: ((UserPostResponse) -> Unit)? = null

        override fun onPostClick(post: UserPostResponse) {
           postClickHandler?.invoke(post)
        }

    }

    open class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var contentText : TextView = itemView.findViewById(R.id.personal_text)
        var coverImage: ImageView = itemView.findViewById(R.id.personal_cover_img)
        var contentLayout: RelativeLayout = itemView.findViewById(R.id.content)
        var videoTag: ImageView = itemView.findViewById(R.id.personal_video_tag)
        var lineNumberLayout: LinearLayout = itemView.findViewById(R.id.personal_line_number)
        var lineTimeLayout: LinearLayout = itemView.findViewById(R.id.personal_line_time)
        var videoTime: TextView = itemView.findViewById(R.id.personal_video_time)
        var browseCount: TextView = itemView.findViewById(R.id.personal_browseCount)
        var collectCount: TextView = itemView.findViewById(R.id.personal_collectCount)
        var commentCount: TextView = itemView.findViewById(R.id.personal_commentCount)
        var likedCount: TextView = itemView.findViewById(R.id.personal_likedCount)
        var picNum: ImageView = itemView.findViewById(R.id.iv_pic_num)
        var videoNum: ImageView = itemView.findViewById(R.id.iv_video_num)
        var auditText: TextView = itemView.findViewById(R.id.autid_tv)
    }

    override fun getItemCount(): Int {
        return posts.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val post = posts[position]
        // Content is parsed as HTML, so its tags are rendered rather than shown as text.
        holder.contentText.text = Html.fromHtml(post.content)
        applyClickableSpans(cn.com.jalnenor.community.R.color.red_f3, holder.contentText) {
            // Each tapped link string is parsed as a Uri and viewed. If no app can handle it, the
            // exception is printed and the tap does nothing instead of crashing.
            try {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW,
                        Uri.parse(it)))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        //帖子数
        if (post.kind == 1) {
            holder.videoNum.visibility = View.VISIBLE
            holder.picNum.visibility = View.GONE
        } else {
            holder.videoNum.visibility = View.GONE
            holder.picNum.visibility = View.VISIBLE
        }
        //审核
        val examine: String = when (post.examine) {
            0 -> "未审核"
            1 -> "已通过"
            2 -> "未通过"
            else -> ""
        }
        holder.auditText.text = examine


        // The video tag and duration row are shown only for kind 1 and hidden for every other
        // kind.
        holder.videoTag.visibility = if (post.kind == 1) View.VISIBLE else View.GONE
        holder.lineTimeLayout.visibility = if (post.kind == 1) View.VISIBLE else View.GONE
        // Duration text is set for every kind but is visible only when the time row is shown.
        holder.videoTime.text = TimeUtils2.convertSeconds2Time(post.videoDuration)

        // The browse count gets the 次 suffix, so 12 shows as 12次; the other counts are plain
        // numbers.
        holder.browseCount.text = "${post.browseCount}次"
        holder.collectCount.text = "${post.favoriteCount}"
        holder.commentCount.text = "${post.commentCount}"
        holder.likedCount.text = "${post.likedCount}"

        // The cover is loaded with corner value 4.0f into the recycled image view, replacing the
        // previous row's image.
        ImageLoader.loadRounded(holder.coverImage, context, post.coverUrl, 4.0f)

        holder.contentLayout.clickWithTrigger {
            // The post is captured per bind, so the callback gets the item this row showed.
            listener?.onPostClick(post)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.personal_userpost_item, parent, false)
        )
    }

    /**
     * 将帖子列表数据追加到列表中
     * [list] 帖子列表数据
     */
    fun appendPosts(list: List<UserPostResponse>?) {
        // A null list is ignored, and no notify call is made here.
        list?.let { posts.addAll(it) }
    }

    /**
     * Keeps only the latest listener.
     */
    private fun setDelegate(delegate: PersonalPostClickDelegate): PersonalUserAdapter {
        this.listener = delegate
        return this
    }

    /**
     * 快速配置帖子单项点击事件
     */
    fun configureClickDelegate(block: PersonalPostClickDelegate.() -> Unit) {
        // Builds a delegate, applies block to set its handler, and installs it.
        setDelegate(PersonalPostClickDelegate().also(block))
    }
}
