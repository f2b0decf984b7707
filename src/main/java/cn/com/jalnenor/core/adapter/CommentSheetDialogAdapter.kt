/*
 * Shows a list of comment replies in a RecyclerView, one row per entry of an internal list that
 * setComments replaces and appendComments extends. Each bound row shows an avatar, a nickname, a
 * relative time and a body. The body's form depends on whether the reply targets the current user
 * id passed to setComments. Taps on the body, the avatar and the details area all go to one
 * CommentActionListener, which configureClickDelegate installs as a CommentSheetClickDelegate
 * built from lambdas. Neither setComments nor appendComments notifies the adapter, while
 * removeComment does a full refresh.
 */
package cn.com.jalnenor.core.adapter

import unnamed.ImageLoadKt
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.community.domain.request.personal.UserCommentRepliesResponse
import cn.com.jalnenor.community.widgets.setOnUserCommentClick
import cn.com.jalnenor.core.R

import cn.com.jalnenor.community.widgets.emoji.EmojiUtil
import unnamed.TimeFormatUtils
import cn.com.jalnenor.community.widgets.clickWithTrigger

class CommentSheetDialogAdapter(context: Context) : RecyclerView.Adapter<CommentSheetDialogAdapter.ViewHolder>() {
    private var context: Context = context
    private var listener: CommentActionListener? = null
    /**
     * Backing list owned by the adapter; callers' lists are copied into it element by element and
     * never held.
     */
    private var comments: ArrayList<UserCommentRepliesResponse.ListBase>

    // 当前用户ID，用于判断评论是否回复当前用户
    private var currentUserId: Int = 0

    init {
        comments = ArrayList()
    }

    /**
     * Stores the viewer id first so every later bind compares against it; a null list simply
     * leaves the rows empty.
     */
    fun setComments(comments: MutableList<UserCommentRepliesResponse.ListBase>?, currentUserId: Int) {
        // 记录当前用户ID
        this.currentUserId = currentUserId
        this.comments.clear()
        comments?.let { this.comments.addAll(it) }
    }

    /**
     * Callbacks for row taps; despite the parameter name, the Int passed to the avatar and reply
     * callbacks is a user id, not a row position.
     */
    interface CommentActionListener {
        /**
         * 用户评论点击
         * [position] 评论在列表中的位置
         */
        fun onCommentClick(user: UserCommentRepliesResponse.ListBase, replyName: String, position: Int)

        /**
         * 用户头像点击
         * [position] 用户Id
         */
        fun onUserAvatarClick(position: Int)

        /**
         * 被回复用户点击
         * [position] 评论内容所引用的用户ID
         */
        fun onReplyUserClick(position: Int)
    }

    /**
     * 快速创建评论项目的DSL点击代理
     */
    class CommentSheetClickDelegate : CommentActionListener {
        /**
         * Each handler stays null until set in the configuring block, and a null handler makes
         * that tap do nothing.
         */
        var userAvatarClickHandler: ((Int) -> Unit)? = null
        var replyUserClickHandler: ((Int) -> Unit)? = null
        var commentClickHandler: ((UserCommentRepliesResponse.ListBase, String, Int) -> Unit)? = null

        override fun onUserAvatarClick(position: Int) {
            userAvatarClickHandler?.invoke(position)
        }

        override fun onReplyUserClick(position: Int) {
            replyUserClickHandler?.invoke(position)
        }

        override fun onCommentClick(user: UserCommentRepliesResponse.ListBase, replyName: String, position: Int) {
            commentClickHandler?.invoke(user, replyName, position)
        }
    }

    /**
     * 删除一条评论后刷新
     * [position] 要删除的位置
     */
    fun removeComment(position: Int) {
        // A position outside 0 until size throws IndexOutOfBoundsException; the full refresh
        // rebinds every row so the positions captured in click lambdas match the shifted list.
        comments.removeAt(position)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return comments.size
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var userIcon: ImageView = itemView.findViewById(R.id.user_icon)
        var userName: TextView = itemView.findViewById(R.id.user_name)
        var contentTitle: TextView = itemView.findViewById(R.id.user_content_title)
        var contentIcon: ImageView = itemView.findViewById(R.id.user_content_icon)
        var commentTime: TextView = itemView.findViewById(R.id.user_comment_time)
        var detailsLayout: RelativeLayout = itemView.findViewById(R.id.user_details_id)
        var contentLayout: RelativeLayout = itemView.findViewById(R.id.user_content_rel)

    }
    private val replyFormat: String = "回复<a href=\"/link/click1\">%s</a>：%s"
    private val imageFormat: String = "<img src=%s>"
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = comments[position]

        // 隐藏内容区域
        holder.contentLayout.visibility = View.GONE
        //头像
        ImageLoadKt.loadUserHead(holder.userIcon, user.headImgUrl)
        // 用户名
        holder.userName.text = user.userNickname

        // 评论内容：二维码显示为图片，否则显示文本
        if (currentUserId == user.repliedUserId && EmojiUtil.isEmoji(user.content ?: "0")) {
            // Reached only when the reply targets the viewer and the content passes the emoji
            // check; a null content is checked as "0" instead.
            holder.contentIcon.visibility = View.VISIBLE
            holder.contentTitle.visibility = View.GONE
            holder.contentIcon.setImageBitmap(EmojiUtil.emojiBitmap(context, user.content))
        } else {
            holder.contentIcon.visibility = View.GONE
            holder.contentTitle.visibility = View.VISIBLE
            // The viewer sees the raw content, and everyone else sees a reply line. Example:
            // nickname Ann and content a<b give 回复<a href="/link/click1">Ann</a>：a&lt;b, so only
            // the nickname becomes a link and user text adds no markup. Content that passes the
            // emoji check is put into the img template instead. A null content becomes the text
            // "null" through toString.
            holder.contentTitle.text = if (currentUserId == user.repliedUserId) {
                user.content
            } else {
                val encodedContent = TextUtils.htmlEncode(user.content.toString())
                Html.fromHtml(String.format(replyFormat, TextUtils.htmlEncode(user.repliedUserNickname.toString()),
                    if (EmojiUtil.isEmoji(user.content ?: "0")) String.format(imageFormat, encodedContent) else encodedContent))
            }
        }

        // 评论时间
        holder.commentTime.text = TimeFormatUtils.relativeTimeFromString(user.createTime)

        // 被回复者名字监听
        setOnUserCommentClick(holder.contentTitle) {
            // A tap on the body reports the replied-to user's id, not the author's.
            listener?.onReplyUserClick(user.repliedUserId)
        }

        // 头像点击
        holder.userIcon.clickWithTrigger {
            listener?.onUserAvatarClick(user.userId)
        }

        holder.detailsLayout.clickWithTrigger {
            // The position is captured at bind time, and the text the body shows at tap time is
            // passed as the reply name.
            listener?.onCommentClick(user, holder.contentTitle.text.toString(), position)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.userdetails_comment_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Replaces any earlier listener, so only one is kept.
     */
    private fun setDelegate(delegate: CommentSheetClickDelegate): CommentSheetDialogAdapter {
        this.listener = delegate
        return this
    }

    /**
     * 快速配置评论单项点击事件
     */
    fun configureClickDelegate(block: CommentSheetClickDelegate.() -> Unit) {
        // Creates a fresh delegate, runs block on it to set its handlers, then installs it.
        setDelegate(CommentSheetClickDelegate().also(block))
    }

    /**
     * 将评论列表数据追加到列表中
     * [list] 评论数据
     */
    fun appendComments(list: List<UserCommentRepliesResponse.ListBase>?) {
        // A null list is ignored, and like setComments this issues no notify call.
        list?.let { comments.addAll(it) }
    }
}
