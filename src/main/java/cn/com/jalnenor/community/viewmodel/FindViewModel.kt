/*
 * Holds the Find screen's three tab titles, the TabItem list built from them and the three
 * fragments shown under them, and forwards each data request to FindRepository as an RxJava
 * Observable. The titles are read from string resources through App.instance when the view model
 * is built, so the application instance must already exist. items is filled once in init and again
 * by initTabs, while setTitles and setFragments only replace the stored lists. No fetch method
 * subscribes itself, so a request runs only when the caller subscribes to the returned Observable.
 */
package cn.com.jalnenor.community.viewmodel

import androidx.viewbinding.ViewBinding

import cn.com.jalnenor.community.App
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.BaseViewModel
import cn.com.jalnenor.community.bean.AdPicturesEntity
import cn.com.jalnenor.community.bean.FollowsEntity
import cn.com.jalnenor.community.bean.GradBean
import cn.com.jalnenor.community.bean.LiveEntity
import cn.com.jalnenor.community.bean.MorePostEntity
import cn.com.jalnenor.community.bean.RecentEntity
import cn.com.jalnenor.community.bean.RecommendsEntity
import cn.com.jalnenor.community.bean.ResultEntity
import cn.com.jalnenor.community.repository.FindRepository
import cn.com.jalnenor.community.ui.fragment.find.DynamicFragment
import cn.com.jalnenor.community.ui.fragment.find.LatestFragment
import cn.com.jalnenor.community.ui.fragment.find.RecommendFrag

import io.reactivex.Observable

import java.util.ArrayList

import unnamed.TabItem

class FindViewModel(
    private val repository: FindRepository = FindRepository()
) : BaseViewModel() {

    /**
     * getItems hands out this same list, and initTabs clears and refills it in place, so callers
     * holding a reference see the new entries.
     */
    private val items = ArrayList<TabItem>()
    private var titles = listOf(
        App.instance.getString(R.string.frgament_find_recommend),
        App.instance.getString(R.string.frgament_find_dynamic),
        App.instance.getString(R.string.frgament_find_latest)
    )

    /**
     * The fragments are created once per view model, in the same order as titles, so the fragment
     * at index i belongs to the tab at index i.
     */
    private var fragmentMap = listOf<BaseFragment<out ViewBinding>>(
        RecommendFrag(),
        DynamicFragment(),
        LatestFragment()
    )

    init {
        // Property initializers run before init, so titles already holds the three strings here
        // and items ends with three TabItems in the same order.
        titles.forEach {
            items.add(TabItem(it))
        }
    }


    fun fetchAdPictures(): Observable<AdPicturesEntity> {
        return repository.getAdPictures()
    }

    fun fetchFollows(pageNum: Int): Observable<FollowsEntity> {
        return repository.getFollows(pageNum)
    }

    fun getFragments(): List<BaseFragment<out ViewBinding>> {
        return fragmentMap
    }

    fun fetchGrad(): Observable<GradBean> {
        return repository.getGrad()
    }

    fun fetchLive(): Observable<LiveEntity> {
        return repository.getLive()
    }

    fun fetchMorePosts(tabId: Int, pageNum: Int, type: Int): Observable<MorePostEntity> {
        return repository.getMorePosts(tabId, pageNum, type)
    }

    /**
     * Returns the repository's official shop URL request, typed as a ResultEntity stream.
     */
    fun fetchResult(): Observable<ResultEntity> {
        return repository.getOfficialShopUrl()
    }

    fun fetchRecent(pageNum: Int): Observable<RecentEntity> {
        return repository.getRecent(pageNum)
    }

    fun fetchRecommends(): Observable<RecommendsEntity> {
        return repository.getRecommends()
    }

    fun getItems(): ArrayList<TabItem> {
        return items
    }

    fun getTitles(): List<String> {

        return titles
    }

    /**
     * The tab labels are rebuilt from the string resources and not from the titles field, so a
     * list passed to setTitles never reaches items, and fragmentMap is left unchanged.
     */
    fun initTabs() {
        val titles = listOf(
            App.instance.getString(R.string.frgament_find_recommend),
            App.instance.getString(R.string.frgament_find_dynamic),
            App.instance.getString(R.string.frgament_find_latest)
        )
        // The fragments are created here, but the list is not stored
        listOf<BaseFragment<out ViewBinding>>(
            RecommendFrag(),
            DynamicFragment(),
            LatestFragment()
        )
        // Clearing first keeps items at three entries however often initTabs runs.
        items.clear()
        titles.forEach {
            items.add(TabItem(it))
        }
    }

    fun setFragments(fragments: List<BaseFragment<out ViewBinding>>) {
        // Only the reference changes; items and titles are not touched.
        fragmentMap = fragments
    }

    fun setTitles(titles: List<String>) {
        // items is not rebuilt here, so the tabs keep the labels they already have.
        this.titles = titles
    }
}
