/*
 * Backs a RecyclerView list of users who gave likes, each row showing an avatar, a gender icon, a
 * nickname and a follow button whose look depends on whether the row's likeHeadVOId is in a
 * separate list of followed ids. Rows arrive through replaceData and appendData, while addFollowed
 * and removeFollowed change only the followed-id list and redraw every row. Clicks on a row's
 * title or follow button go to a ClickListener that callers build with configureClickDelegate,
 * which wraps their lambdas in a ClickDelegate; until it is called, clicks do nothing.
 */
package cn.com.jalnenor.core.adapter

import unnamed.ImageLoadKt
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import cn.com.jalnenor.core.R
import cn.com.jalnenor.community.R as CommunityR
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.domain.request.personal.LikeResponse
import cn.com.jalnenor.community.widgets.clickWithTrigger

class UserLikeListAdapter(private val context: Context) :
        androidx.recyclerview.widget.RecyclerView.Adapter<UserLikeListAdapter.ViewHolder>() {
    /**
     * Rows in display order; getItemCount and onBindViewHolder index straight into this list.
     */
    private val items = ArrayList<LikeResponse.ListBase>()

    /**
     * Ids checked against each item's likeHeadVOId at bind time; it can hold the same id twice
     * because addFollowed does not check before adding.
     */
    private val followedUserIds = ArrayList<Int>()

    private var clickListener: ClickListener? = null

    /**
     * Both lists are cleared before filling, so a null argument leaves that list empty rather than
     * unchanged; the adapter is not notified here.
     */
    fun replaceData(list: List<LikeResponse.ListBase>?, userIds: List<Int>?) {
        items.clear()
        followedUserIds.clear()
        list?.let {
            items.addAll(it)
        }
        userIds?.let {
            followedUserIds.addAll(it)
        }
    }

    /**
     * Adds to the end without touching the followed ids and without notifying the adapter.
     */
    fun appendData(list: List<LikeResponse.ListBase>?) {
        list?.let {
            items.addAll(it)
        }
    }

    fun addFollowed(userId: Int) {
        followedUserIds.add(userId)
        notifyDataSetChanged()
    }

    /**
     * Removes only the first matching id, so an id added twice still counts as followed after one
     * call.
     */
    fun removeFollowed(userId: Int) {
        followedUserIds.remove(userId)
        notifyDataSetChanged()
    }

    /**
     * Private, so configureClickDelegate is the only way to set the listener, and a later call
     * replaces the earlier one.
     */
    private fun setClickListener(clickListener: ClickListener): UserLikeListAdapter {
        this.clickListener = clickListener
        return this
    }

    interface ClickListener {
        fun onItemClick(user: LikeResponse.ListBase)

        fun onFollowClick(user: LikeResponse.ListBase, position: Int)
    }

    /**
     * Forwards each callback to its lambda when one is set; an unset handler makes that click do
     * nothing.
     */
    class ClickDelegate : ClickListener {
        var itemClickHandler: ((user: LikeResponse.ListBase) -> Unit)? = null
        var followClickHandler: ((user: LikeResponse.ListBase, position: Int) -> Unit)? = null

        override fun onItemClick(user: LikeResponse.ListBase) {
            itemClickHandler?.invoke(user)
        }

        override fun onFollowClick(user: LikeResponse.ListBase, position: Int) {
            followClickHandler?.invoke(user, position)
        }
    }

    /**
     * init runs on a fresh delegate before it is installed, so setting only followClickHandler
     * leaves title clicks ignored.
     */
    fun configureClickDelegate(init: ClickDelegate.() -> Unit) {
        setClickListener(ClickDelegate().apply(init))
    }


    override fun getItemCount(): Int {
        return items.size
    }

    open class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        var title: RelativeLayout = itemView.findViewById(R.id.user_more_title)
        var avatar: ImageView = itemView.findViewById(R.id.user_avatar)
        var gender: ImageView = itemView.findViewById(R.id.user_gender)
        var name: TextView = itemView.findViewById(R.id.user_name)
        var follow: TextView = itemView.findViewById(R.id.user_follow)
        var divider: View = itemView.findViewById(R.id.view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        ImageLoadKt.loadUserHead(holder.avatar, item.headImgUrl)
        holder.divider.isVisible = false
        // A gender of 0 picks the girl icon, and any other value picks the male one.
        holder.gender.setImageResource(if (item.gender == 0) CommunityR.drawable.ic_persoal_girl else CommunityR.drawable.ic_personal_male)
        holder.name.text = item.nickname
        // The same membership test sets the text, the text colour and the background, so the three
        // always agree for a row.
        holder.follow.text = if (followedUserIds.contains(item.likeHeadVOId)) "已关注" else "+关注"
        holder.follow.setTextColor(if (followedUserIds.contains(item.likeHeadVOId)) context.resources.getColor(CommunityR.color.gray_bg_86) else context.resources.getColor(android.R.color.white))
        holder.follow.background = if (followedUserIds.contains(item.likeHeadVOId)) context.resources?.getDrawable(CommunityR.mipmap.img_follow_gray) else context.resources?.getDrawable(R.drawable.selector_red_button)
        // Hides the follow button on the logged-in user's own row.
        holder.follow.isVisible = item.likeHeadVOId != UserPrefs.getInstance().userId
        holder.title.clickWithTrigger {
            clickListener?.onItemClick(item)
        }
        holder.follow.clickWithTrigger {
            // Sends the position captured at this bind; addFollowed and removeFollowed redraw
            // every row, so it is refreshed after those calls.
            clickListener?.onFollowClick(item, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.user_more_item, parent, false))
    }
}
