/*
 * Backs the message screen: it holds the comment, follow and notice tab titles, the TabItem list
 * built from them and the matching fragments. Each message request is forwarded to MsgRepository
 * as an RxJava Observable. Titles are read from string resources through App.instance at
 * construction, and items is filled in init and rebuilt by initTabs. Each request method passes
 * the caller's token on unchanged, and nothing runs until the returned Observable is subscribed.
 */
package cn.com.jalnenor.community.viewmodel

import androidx.viewbinding.ViewBinding

import cn.com.jalnenor.community.App
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.BaseViewModel
import cn.com.jalnenor.community.bean.MsgCommentEntity
import cn.com.jalnenor.community.bean.MsgFollowsEntity
import cn.com.jalnenor.community.bean.MsgInformEntity
import cn.com.jalnenor.community.bean.PostDetailEntity
import cn.com.jalnenor.community.repository.MsgRepository
import cn.com.jalnenor.community.ui.fragment.msg.MsgCommentFragment
import cn.com.jalnenor.community.ui.fragment.msg.MsgFollowsFragment
import cn.com.jalnenor.community.ui.fragment.msg.MsgInformFragment

import io.reactivex.Observable

import java.util.ArrayList

import unnamed.TabItem

class MsgViewModel(
    private val repository: MsgRepository = MsgRepository()
) : BaseViewModel() {
    
    /**
     * Returned as the same mutable list by getItems, and cleared and refilled in place by
     * initTabs.
     */
    private val items = ArrayList<TabItem>()
    private var titles = listOf(
        App.instance.getString(R.string.msg_comment),
        App.instance.getString(R.string.msg_follows),
        App.instance.getString(R.string.msg_inform)
    )

    /**
     * Paired with titles by index: the comment fragment is under the first title, the follows
     * fragment under the second and the inform fragment under the third.
     */
    private var fragmentMap = listOf<BaseFragment<out ViewBinding>>(
        MsgCommentFragment(),
        MsgFollowsFragment(),
        MsgInformFragment()
    )

    init {
        // Runs after the property initializers, so items ends with three TabItems in title order.
        titles.forEach {
            items.add(TabItem(it))
        }
    }



    fun followUser(token: String, userId: Int, followedUserId: Int): Observable<ApiResponse> {
        return repository.cancelFollow2(token, userId, followedUserId)
    }

    fun deleteNotice(token: String, noticeId: Int): Observable<Any> {
        return repository.deleteReadMsgComment(token, noticeId)
    }

    fun markNoticeRead(token: String, noticeId: Int): Observable<Any> {
        return repository.deleteReadMsgFollows(token, noticeId)
    }

    fun getFragments(): List<BaseFragment<out ViewBinding>> {
        return fragmentMap
    }

    fun fetchComments(token: String, pageNum: Int): Observable<MsgCommentEntity> {
        return repository.getMsgComments(token, pageNum)
    }

    fun fetchFollows(token: String, pageNum: Int): Observable<MsgFollowsEntity> {
        return repository.getMsgFollows(token, pageNum)
    }

    /**
     * The only fetch that also sends a userId along with the token and page.
     */
    fun fetchInforms(token: String, pageNum: Int, userId: Int): Observable<MsgInformEntity> {
        return repository.getMsgInforms(token, pageNum, userId)
    }

    fun fetchPostDetail(token: String, topId: Int): Observable<PostDetailEntity> {
        return repository.getPostDetail(token, topId)
    }

    fun getItems(): ArrayList<TabItem> {
        return items
    }

    fun getTitles(): List<String> {

        return titles
    }

    /**
     * Labels come from the resources again and not from the titles field, so setTitles has no
     * effect on items, and fragmentMap keeps its current list.
     */
    fun initTabs() {
        val titles = listOf(
            App.instance.getString(R.string.msg_comment),
            App.instance.getString(R.string.msg_follows),
            App.instance.getString(R.string.msg_inform)
        )
        // The fragments are created here, but the list is not stored
        listOf<BaseFragment<out ViewBinding>>(
            MsgCommentFragment(),
            MsgFollowsFragment(),
            MsgInformFragment()
        )
        // Clearing first keeps the list at three entries on repeated calls.
        items.clear()
        titles.forEach {
            items.add(TabItem(it))
        }
    }

    fun updateFollowInfo(
        token: String,
        userId: Int,
        followedUserId: Int,
        gender: Int,
        headImgUrl: String,
        nickname: String,
        followedHeadImgUrl: String,
        followedNickname: String,
        followedGender: Int
    ): Observable<ApiResponse> {
        // Arguments are positional and several share a type: gender comes before the avatar URL,
        // but followedGender comes last, so swapping two Int or two String values still compiles.
        return repository.setFollow2(token, userId, followedUserId, gender, headImgUrl, nickname, followedHeadImgUrl, followedNickname, followedGender)
    }

    fun setFragments(fragments: List<BaseFragment<out ViewBinding>>) {
        // Only the stored list changes; items is not rebuilt.
        fragmentMap = fragments
    }

    fun setTitles(titles: List<String>) {
        this.titles = titles
    }
}
