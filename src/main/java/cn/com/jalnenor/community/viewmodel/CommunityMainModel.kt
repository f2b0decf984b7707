/*
 * Holds the main screen's four tabs and starts the login requests. Titles, fragments and the
 * selected and unselected icon arrays are matched by index, and init combines titles and icons
 * into TabItems in tabItems. reloadTabs re-reads the title strings and refills the same tabItems
 * list. requestLogin sends two requests built from UserPrefs values, and each has its own
 * observer. Either observer logs the user in when its response has code 200 and non-null data, and
 * errors are ignored.
 */
package cn.com.jalnenor.community.viewmodel

import android.annotation.SuppressLint
import androidx.viewbinding.ViewBinding
import cn.com.jalnenor.community.App
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.BaseViewModel
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse
import cn.com.jalnenor.community.ui.fragment.DevicesFragment
import cn.com.jalnenor.community.ui.fragment.FindFragment
import cn.com.jalnenor.community.ui.fragment.MeFragment
import cn.com.jalnenor.community.ui.fragment.MessagesFragment
import unnamed.BaseObserver
import unnamed.CommunityService
import unnamed.RetrofitHelper
import unnamed.RxSchedulers
import unnamed.TabItem
import com.flyco.tablayout.listener.CustomTabEntity

class CommunityMainModel : BaseViewModel() {

    /**
     * Built once when the view model is constructed; createApi builds a separate instance with the
     * same base URL.
     */
    val api: CommunityService = RetrofitHelper.createGsonService("https://community.example/community/api/", CommunityService::class.java)
    /**
     * Index i here must line up with index i in fragments and in both icon arrays.
     */
    var tabTitles = listOf(
            App.instance.getString(R.string.frgament_navigation_community),
            App.instance.getString(R.string.frgament_navigation_dashcam),
            App.instance.getString(R.string.frgament_navigation_find),
            App.instance.getString(R.string.frgament_navigation_me)
    )

    /**
     * All four fragments are created when the view model is constructed.
     */
    var fragments: List<BaseFragment<out ViewBinding>> = listOf(
            FindFragment(), DevicesFragment(), MessagesFragment(), MeFragment()
    )

    private val unselectedIcons = arrayOf(
            R.mipmap.ic_find_unselect,
            R.mipmap.ic_follow_unselect,
            R.mipmap.ic_task_unselect,
            R.mipmap.ic_mine_unselect
    )
    private val selectedIcons = arrayOf(
            R.mipmap.ic_find_select,
            R.mipmap.ic_follow_select,
            R.mipmap.ic_task_select,
            R.mipmap.ic_mine_select
    )
    /**
     * Filled in init and refilled in place by reloadTabs, so the list object never changes.
     */
    val tabItems = ArrayList<CustomTabEntity>()

    init {
        // The loop follows the title count, so each icon array needs at least as many entries or
        // an ArrayIndexOutOfBoundsException is thrown.
        for (i in tabTitles.indices) {
            tabItems.add(TabItem(tabTitles[i], selectedIcons[i], unselectedIcons[i]))
        }
    }

    /**
     * Returns a new service on every call; api is not replaced.
     */
    fun createApi(): CommunityService {
        return RetrofitHelper.createGsonService("https://community.example/community/api/", CommunityService::class.java)
    }

    /**
     * Both requests go out independently. Each one that answers with code 200 and data calls
     * User.getInstance().login, so a second success logs in again with its own response.
     */
    fun requestLogin() {
        // Phone number and zone code come from UserPrefs at the moment of the call.
        api.loginSMS(UserPrefs.getInstance().telephone2, UserPrefs.getInstance().zoneCode2)
                .compose(RxSchedulers.ioToMain())
                .subscribe(SmsLoginObserver())
        api.sendWX(UserPrefs.getInstance().unionId2)
                .compose(RxSchedulers.ioToMain())
                .subscribe(WxLoginObserver())
        // Runs right after both subscriptions are made, before either response can arrive.
        onLoginRequested()
    }

    @SuppressLint("CheckResult")
    private fun onLoginRequested() {

    }

    class SmsLoginObserver : BaseObserver<HttpResponse<LoginRegisterResponse>>() {
        /**
         * Errors leave User untouched and are not retried.
         */
        override fun handleError(e: Throwable?) {
        }

        override fun handleNext(response: HttpResponse<LoginRegisterResponse>?) {
            // The safe call makes a null response fail this check, so nothing happens for it.
            if (response?.code == 200) {
                val user = response.data
                if (user != null) {
                    User.getInstance().login(user)
                }
            }
        }
    }

    /**
     * Same handling as SmsLoginObserver, attached to the sendWX request.
     */
    class WxLoginObserver : BaseObserver<HttpResponse<LoginRegisterResponse>>() {
        override fun handleError(e: Throwable?) {
        }

        override fun handleNext(response: HttpResponse<LoginRegisterResponse>?) {
            if (response?.code == 200) {
                val user = response.data
                if (user != null) {
                    User.getInstance().login(user)
                }
            }
        }
    }

    /**
     * Titles are read again from App.instance, so changed string resources show up in the rebuilt
     * items.
     */
    fun reloadTabs() {
        val titles = listOf(
                App.instance.getString(R.string.frgament_navigation_community),
                App.instance.getString(R.string.frgament_navigation_dashcam),
                App.instance.getString(R.string.frgament_navigation_find),
                App.instance.getString(R.string.frgament_navigation_me)
        )

        // new fragments are created, but the stored list is kept
        listOf(
                FindFragment(), DevicesFragment(), MessagesFragment(), MeFragment()
        )

        // Clearing and refilling the same list keeps every holder of tabItems pointing at the new
        // items.
        tabItems.clear()
        for (i in titles.indices) {
            tabItems.add(TabItem(titles[i], selectedIcons[i], unselectedIcons[i]))
        }
    }
}
