/*
 * Supplies the message screen with three tab titles, three matching fragments and a list of tab
 * entries, and passes each message and follow request straight on to a MsgRepository. The titles,
 * fragments and items lists line up by index: item i is built from title i, so a tab layout and a
 * pager can share positions. initTabs rebuilds items from the string resources. Every load and
 * action method returns the repository call's result unchanged and keeps no state of its own.
 */
package cn.com.jalnenor.community.viewmodel

import androidx.viewbinding.ViewBinding

import cn.com.jalnenor.community.App
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.BaseViewModel
import cn.com.jalnenor.community.repository.MsgRepository
import cn.com.jalnenor.community.ui.fragment.msg.MsgCommentFragment
import cn.com.jalnenor.community.ui.fragment.msg.MsgInformFragment
import cn.com.jalnenor.community.ui.fragment.msg.MsgZanAndFollowsFragment

import unnamed.TabItem
import com.flyco.tablayout.listener.CustomTabEntity

/**
 * The repository defaults to a new MsgRepository, so the view model can be created with no
 * arguments.
 */
class NewMsgViewModel(private val repository: MsgRepository = MsgRepository()) : BaseViewModel() {

    var titles: List<String> = listOf(
        App.instance.getString(R.string.msg_inform),
        App.instance.getString(R.string.msg_comment),
        App.instance.getString(R.string.msg_zan_and_follows)
    )
    /**
     * Created once per view model, in the same order as titles, so fragment i belongs under title
     * i.
     */
    var fragments: List<BaseFragment<out ViewBinding>> = listOf(
        MsgInformFragment(),
        MsgCommentFragment(),
        MsgZanAndFollowsFragment()
    )
    /**
     * Tab entries for the flyco tab layout; filled in init and rebuilt by initTabs.
     */
    val items = ArrayList<CustomTabEntity>()

    init {
        // One TabItem per title in title order, so the three titles give exactly three entries.
        for (index in titles.indices) items.add(TabItem(titles[index]))
    }

    fun initTabs() {
        val tabTitles = listOf(
            App.instance.getString(R.string.msg_inform),
            App.instance.getString(R.string.msg_comment),
            App.instance.getString(R.string.msg_zan_and_follows)
        )
        listOf(
            MsgInformFragment(),
            MsgCommentFragment(),
            MsgZanAndFollowsFragment()
        )
        // Clearing first keeps items at three entries; refilling without it would leave six after
        // a second call.
        items.clear()
        for (t in tabTitles) items.add(TabItem(t))
    }

    /**
     * Only informs take a userId; each loader forwards its arguments and returns the repository
     * result as is.
     */
    fun loadInforms(token: String, pageNum: Int, userId: Int) = repository.getMsgInforms(token, pageNum, userId)
    fun loadComments(token: String, pageNum: Int) = repository.getMsgComments(token, pageNum)
    fun loadFollows(token: String, pageNum: Int) = repository.getMsgFollows(token, pageNum)

    fun markNoticeRead(token: String, noticeId: Int) = repository.deleteReadMsgComment(token, noticeId)
    fun deleteNotice(token: String, noticeId: Int) = repository.deleteReadMsgFollows(token, noticeId)

    fun loadPostDetail(token: String, topId: Int) = repository.getPostDetail(token, topId)

    /**
     * Forwards the token and both ids, in the same order, to the repository's cancelFollow2.
     */
    fun followUser(token: String, userId: Int, followedUserId: Int) = repository.cancelFollow2(token, userId, followedUserId)

    fun followUserWithProfile(
        token: String,
        userId: Int,
        followedUserId: Int,
        gender: Int,
        headImgUrl: String,
        nickname: String,
        followedHeadImgUrl: String,
        followedNickname: String,
        followedGender: Int
    ) = repository.setFollow2(
        token,
        userId,
        followedUserId,
        gender,
        headImgUrl,
        nickname,
        followedHeadImgUrl,
        followedNickname,
        followedGender
    )
}
