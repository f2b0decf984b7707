/*
 * Backs a RecyclerView list of users in which the constructor's mode picks which user each row
 * describes: the item's own user or the user it follows. Each row shows an avatar, a gender icon,
 * a nickname and a follow button styled from the item's loginUserIsFollowed flag. replaceData and
 * appendData load rows, while removeItem and updateItem change one row and redraw the whole list.
 * Title and follow-button clicks go to a ClickListener installed through configureClickDelegate,
 * which wraps caller lambdas in a ClickDelegate.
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
import cn.com.jalnenor.community.domain.request.UserMoreResponse
import cn.com.jalnenor.community.widgets.clickWithTrigger

/**
 * mode stays fixed for the adapter's life and picks between the item's own fields and its followed
 * fields for the avatar, gender, name and follow-button visibility.
 */
class UserMoreAdapter(private val context: Context, private val mode:Int) :
        androidx.recyclerview.widget.RecyclerView.Adapter<UserMoreAdapter.ViewHolder>() {
    private val items = ArrayList<UserMoreResponse.ListBase>()

    private var clickListener: ClickListener? = null

    /**
     * Clears first, so null leaves the list empty; the adapter is not notified here.
     */
    fun replaceData(list: List<UserMoreResponse.ListBase>?) {
        items.clear()
        list?.let {
            items.addAll(it)
        }
    }

    /**
     * Appends to the end without notifying the adapter.
     */
    fun appendData(list: List<UserMoreResponse.ListBase>?) {
        list?.let {
            items.addAll(it)
        }
    }

    /**
     * position must be within 0 until the size, or removeAt throws; for example, with 3 rows
     * removeItem(1) leaves 2, and the full redraw rebinds the old third row at position 1, so its
     * follow click then reports 1.
     */
    fun removeItem(position:Int)
    {
        items.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * Replaces the row in place without changing the size; the same bounds rule as removeItem
     * applies, and the redraw shows any change in loginUserIsFollowed.
     */
    fun updateItem(newItem:UserMoreResponse.ListBase,position:Int)
    {
        items[position] = newItem
        notifyDataSetChanged()
    }

    /**
     * Private, so only configureClickDelegate sets the listener, and a later call replaces the
     * earlier one.
     */
    private fun setClickListener(clickListener: ClickListener): UserMoreAdapter {
        this.clickListener = clickListener
        return this
    }

    interface ClickListener {
        fun onItemClick(user: UserMoreResponse.ListBase)

        fun onFollowClick(user: UserMoreResponse.ListBase, position:Int)
    }

    /**
     * Each callback forwards to its lambda when set, otherwise the click is ignored.
     */
    class ClickDelegate : ClickListener {
        var itemClickHandler: ((user: UserMoreResponse.ListBase) -> Unit)? = null
        var followClickHandler: ((user: UserMoreResponse.ListBase, position:Int) -> Unit)? = null

        override fun onItemClick(user: UserMoreResponse.ListBase) {
            itemClickHandler?.invoke(user)
        }

        override fun onFollowClick(user: UserMoreResponse.ListBase, position:Int) {
            followClickHandler?.invoke(user, position)
        }
    }

    /**
     * init runs on a new delegate before it is installed, so handlers that are not set stay null.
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
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        // mode 0 shows the item's own user, any other mode shows the followed user
        ImageLoadKt.loadUserHead(holder.avatar, if (mode == 0) item.headImgUrl else item.followedHeadImgUrl)
        if (mode == 0)
            // A gender of 0 gives the girl icon and any other value the male icon; followedGender
            // below uses the same rule.
            holder.gender.setImageResource(if (item.gender == 0) CommunityR.drawable.ic_persoal_girl else CommunityR.drawable.ic_personal_male)
        else
            holder.gender.setImageResource(if (item.followedGender == 0) CommunityR.drawable.ic_persoal_girl else CommunityR.drawable.ic_personal_male)
        holder.name.text = if (mode == 0)  item.nickname else item.followedNickname
        // Only a value of 1 counts as followed; 0 or any other value shows the follow prompt, and
        // the colour and background use the same test.
        holder.follow.text = if (item.loginUserIsFollowed == 1) "已关注" else "+关注"
        holder.follow.setTextColor(if (item.loginUserIsFollowed == 1) context.resources.getColor(CommunityR.color.gray_bg_86) else context.resources.getColor(android.R.color.white))
        holder.follow.background = if (item.loginUserIsFollowed == 1) context.resources?.getDrawable(CommunityR.mipmap.img_follow_gray) else context.resources?.getDrawable(R.drawable.selector_red_button)
        // Hides the follow button when the user shown in the row is the logged-in user, comparing
        // the id field that matches the mode.
        if (mode == 0)
            holder.follow.isVisible = item.userId !=  UserPrefs.getInstance().userId
        else
            holder.follow.isVisible = item.followedUserId!=  UserPrefs.getInstance().userId
        holder.title.clickWithTrigger {
            clickListener?.onItemClick(item)
        }
        holder.follow.clickWithTrigger {
            // Sends the position captured at bind time; removeItem and updateItem redraw every
            // row, so it stays current after them.
            clickListener?.onFollowClick(item, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.user_more_item, parent, false))
    }
}
