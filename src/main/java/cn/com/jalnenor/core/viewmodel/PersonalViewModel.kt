/*
 * Backs a personal page. It holds the viewed user's id and follow state, builds two tab entries
 * from string resources that pair with a share fragment and a collect fragment, and wraps
 * repository calls. follow and unfollow subscribe through RxSchedulers.applySchedulers and change
 * isFollowed only on response code 200, then run the caller's callback. fetchUserId hands a nested
 * observer to the repository. fetchPosts and fetchFilteredPosts return unsubscribed streams keyed
 * by userId, so userId must be set before either is called.
 */
package cn.com.jalnenor.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import cn.com.jalnenor.community.App
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.BaseViewModel
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.domain.request.UserMoreInfoResponse
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse
import cn.com.jalnenor.community.domain.request.personal.UserPostResponse
import cn.com.jalnenor.community.domain.request.personal.UserResponse
import cn.com.jalnenor.core.fragment.PersonalCollectFragment
import cn.com.jalnenor.core.fragment.PersonalShareFragment
import cn.com.jalnenor.core.repository.PersonalRepository
import io.reactivex.Observable
import unnamed.BaseObserver
import unnamed.Logger4
import unnamed.RxSchedulers
import unnamed.TabItem
import com.flyco.tablayout.listener.CustomTabEntity

class PersonalViewModel(
    private var repository: PersonalRepository = PersonalRepository()
) : BaseViewModel() {
    /**
     * Set by the caller. fetchPosts and fetchFilteredPosts read it at call time, so if it was
     * never set they send 0.
     */
    var userId = 0
    /**
     * Starts false, and only a 200 response to follow or unfollow changes it.
     */
    var isFollowed = false

    var titles = listOf(
        App.instance.getString(R.string.frgament_me_share),
        App.instance.getString(R.string.frgament_me_collect)
    )
    /**
     * Index-matched with titles and tabItems: position 0 is the share fragment and position 1 is
     * the collect fragment.
     */
    var fragments: List<BaseFragment<out ViewBinding>> =
        listOf(
            PersonalShareFragment(),
            PersonalCollectFragment()
        )
    val tabItems = ArrayList<CustomTabEntity>()
    val userInfo = MutableLiveData<UserMoreInfoResponse>()

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below titles and
     * tabItems. It adds one tab entry per title, in the same order as fragments.
     */
    init {
        for (i in titles.indices) {
            tabItems.add(TabItem(titles[i], 0, 0))
        }
    }

    /**
     * On an error the current user is logged out. A non-200 code is only logged, and a 200 with
     * null data calls nothing.
     */
    private class UserIdObserver(private val onSuccess: (UserIDResponse) -> Unit) : BaseObserver<HttpResponse<UserIDResponse>>() {
        override fun handleError(e: Throwable?) {
            User.getInstance().logout()
        }

        override fun handleNext(t: HttpResponse<UserIDResponse>?) {
            if (t?.code == 200) {
                val data = t.data
                if (data != null) {
                    onSuccess(data)
                }
            } else {
                Logger4.error("requestError", "Error：${t?.message}")
            }
        }
    }

    /**
     * This method composes no schedulers, unlike follow and unfollow. The observer is passed
     * straight to fetchUserIdAsync.
     */
    fun fetchUserId(userId: Int, onSuccess: (UserIDResponse) -> Unit) {
        repository.fetchUserIdAsync(
            userId,
            UserIdObserver(onSuccess)
        )
    }

    /**
     * Sends the profile fields of both the follower and the followed user in one request. An error
     * or a non-200 code leaves isFollowed unchanged and skips onSuccess.
     */
    fun follow(userId: Int, followedUserId: Int, gender: Int, headImgUrl: String, nickname: String, followedHeadImgUrl: String, followedNickname: String, followedGender: Int, onSuccess: () -> Unit) {
        repository.sendFollow2(
            userId,
            followedUserId,
            gender,
            headImgUrl,
            nickname,
            followedHeadImgUrl,
            followedNickname,
            followedGender
        ).compose(
            RxSchedulers.applySchedulers()
        ).subscribe(object : BaseObserver<ApiResponse>() {
            override fun handleError(e: Throwable?) {}
            override fun handleNext(t: ApiResponse?) {
                if (t?.code == 200) {
                    isFollowed = true
                    onSuccess()
                }
            }
        })
    }

    /**
     * Mirrors follow: a 200 response sets isFollowed to false and then calls onSuccess, and errors
     * do nothing.
     */
    fun unfollow(userId: Int, followedUserId: Int, onSuccess: () -> Unit) {
        repository.deleteFollow(userId, followedUserId)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<ApiResponse>() {
                override fun handleError(e: Throwable?) {}

                override fun handleNext(t: ApiResponse?) {
                    if (t?.code == 200) {
                        isFollowed = false
                        onSuccess()
                    }
                }
            })
    }

    /**
     * Returns the userFavoriteList stream for the stored userId without subscribing, so the caller
     * picks the threads and handles the result.
     */
    fun fetchPosts(pageNumber: Int, pageSize: Int): Observable<HttpResponse<UserResponse<UserPostResponse>>> {
        return repository.userFavoriteList(userId, pageNumber, pageSize)
    }

    /**
     * Like fetchPosts, but it calls userPostList and forwards exmine unchanged.
     */
    fun fetchFilteredPosts(pageNumber: Int, pageSize: Int, exmine: Int) : Observable<HttpResponse<UserResponse<UserPostResponse>>> {
        return repository.userPostList(userId, pageNumber, pageSize, exmine)
    }
}
