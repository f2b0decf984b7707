/*
 * Shows a vertical list of recommendation entries with pull-to-refresh. Entries are loaded through
 * FindViewModel into dataList, the same list instance the RecommendAdapter displays. initView must
 * run before any load, because loadRecommends returns early until the list and adapter exist. Taps
 * on an entry's header open that tag's post list, and taps on its four corner cells open the
 * matching topic's detail route with a Bundle of its fields. A failed or empty load shows a retry
 * dialog, but only until the user has retried once.
 */
package cn.com.jalnenor.community.ui.fragment.find

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.adapter.RecommendAdapter
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.bean.RecommendsEntity
import cn.com.jalnenor.community.databinding.FragmentFindRecommendBinding
import cn.com.jalnenor.community.ui.activity.MorePostActivity
import cn.com.jalnenor.community.viewmodel.FindViewModel
import cn.com.jalnenor.community.widgets.MyClassicsHeader
import com.kongzue.dialog.v3.MessageDialog
import com.kongzue.dialog.v3.TipDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import unnamed.ArouterRouter
import unnamed.BaseObserver
import unnamed.EventBus2
import unnamed.EventBus4
import unnamed.RecommendRefreshEvent
import unnamed.RxSchedulers

class RecommendFrag: BaseFragment<FragmentFindRecommendBinding>(),OnRefreshListener,RecommendAdapter.OnChildClickListener {

    private var adapter: RecommendAdapter? = null
    private var viewModel: FindViewModel? = null
    private var dataList: MutableList<RecommendsEntity.DataBean>? = null
    /**
     * Set when the retry button is tapped and never cleared here, so later failures in this
     * fragment instance show no dialog.
     */
    private var retryRequested = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_find_recommend
    }

    override fun immersionBarEnabled(): Boolean {
        return false
    }

    override fun initView(view: View) {
        getBinding().recommendRefresh.setRefreshHeader(MyClassicsHeader(getMContext()))
        getBinding().recommendRefresh.setOnRefreshListener(this)

        // Created before dataList and adapter are assigned, so once loadRecommends passes its null
        // check, the non-null assertion on viewModel holds.
        viewModel = FindViewModel()

        dataList = ArrayList<RecommendsEntity.DataBean>()
        // The cast always succeeds because the line above assigns an ArrayList. The adapter keeps
        // this same instance, so dataList must be changed in place and never reassigned.
        adapter= RecommendAdapter(getMContext(), dataList as ArrayList<RecommendsEntity.DataBean>)
        getBinding().rvRecommend.adapter = adapter
        getBinding().rvRecommend.layoutManager = LinearLayoutManager(getMContext(),LinearLayoutManager.VERTICAL,false)
        adapter!!.setClickListener(this)

    }

    /**
     * The pull does not append here. After a 1000 ms delay the whole list is cleared and fetched
     * again, and a refresh is posted on both buses.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        val recommendRefresh = getBinding().recommendRefresh
        // Posted on the layout's view, so the block runs on the main thread about one second after
        // the pull.
        recommendRefresh.layout.postDelayed({
            // Clearing before the reload leaves the list empty until handleNext fills it again.
            dataList?.clear()
            adapter?.notifyDataSetChanged()
            loadRecommends()
            // Called right after the request is started, so the header closes before the response
            // arrives.
            getBinding().recommendRefresh.finishRefresh()
            EventBus4.getInstance().post(RecommendRefreshEvent())
            EventBus2.getInstance().post(9001)
        }, 1000)
    }

    /**
     * The position selects the entry. The four corner cells map to topicList indexes 0 to 3; for
     * example, the bottom-right cell opens topicList[3]. Any other id is ignored.
     */
    override fun onChildClick(view: View?, id: Int, position: Int) {
        when(id){
            R.id.cl_head_recommend_adapter -> openTagPosts(position)
            R.id.cl_left_recommend -> openTopicDetail(position, 0)
            R.id.cl_right_recommend -> openTopicDetail(position, 1)
            R.id.cl_bottom_left_recommend -> openTopicDetail(position, 2)
            R.id.cl_bottom_right_recommend -> openTopicDetail(position, 3)

        }
    }

    override fun initImmersionBar() {

    }

    private fun openTopicDetail(chooseIndex:Int, tabIndex:Int) {
        // Guards against a click that lands after onRefresh has cleared the list. tabIndex is not
        // checked, so topicList must hold at least tabIndex + 1 items.
        if(chooseIndex >= dataList!!.size) {
            return
        }

        val userBean = dataList!![chooseIndex].topicList
        val bundle = Bundle()
        bundle.putInt("user_kind", userBean[tabIndex].kind)
        bundle.putInt("user_gender", userBean[tabIndex].grade)
        bundle.putString("user_content", userBean[tabIndex].content)
        bundle.putInt("user_userId", userBean[tabIndex].userId)
        bundle.putInt("user_topicId", userBean[tabIndex].topicId)
        bundle.putString("user_headImgUrl", userBean[tabIndex].headImgUrl)
        bundle.putString("user_nickname", userBean[tabIndex].nickname)
        bundle.putString("user_coverUrl", userBean[tabIndex].coverUrl)
        bundle.putString("user_url", userBean[tabIndex].url)
        bundle.putString("user_createTime", userBean[tabIndex].createTime)
        bundle.putStringArrayList("user_imgUrlArr", userBean[tabIndex].imgUrlArr)
        bundle.putInt("user_shareCount", userBean[tabIndex].shareCount)
        bundle.putInt("user_commentCount", userBean[tabIndex].commentCount)
        bundle.putInt("user_likedCount", userBean[tabIndex].likedCount)
        bundle.putInt("user_videoDuration", userBean[tabIndex].videoDuration)
        bundle.putInt("user_browseCount", userBean[tabIndex].browseCount)
        bundle.putString("user_locationInfo", userBean[tabIndex].locationInfo)
        ArouterRouter.navigate("/find/details",bundle)
    }

    private fun openTagPosts(position: Int) {
        // No size check here, so position must still be inside dataList.
        val tagId = dataList!![position].tagInfo.tagId
        val tagName = dataList!![position].tagInfo.name
        val intent = Intent(getMContext(),MorePostActivity::class.java)
        // The tag id and name travel as the extras "MorePostList" and "MorePostTitle".
        intent.putExtra("MorePostList",tagId)
        intent.putExtra("MorePostTitle",tagName)
        startActivity(intent)
    }

    override fun initData() {
        loadRecommends()
    }

    private fun loadRecommends() {
        // Covers a call made before initView has created the list and adapter.
        if (dataList == null || adapter == null) {
            return
        }
        viewModel!!.fetchRecommends()
            .compose(RxSchedulers.ioToMain())
            .subscribe(object : BaseObserver<RecommendsEntity?>() {
                override fun handleError(throwable: Throwable) {
                    TipDialog.I()
                    showNetworkError()
                }

                override fun handleNext(recommendsEntity: RecommendsEntity?) {
                    TipDialog.I()
                    // The response replaces the whole list, so repeated loads never duplicate
                    // entries.
                    dataList!!.clear()
                    // A null response body throws at this assertion.
                    val dataBeans = recommendsEntity!!.data
                    dataList!!.addAll(dataBeans)
                    adapter!!.notifyDataSetChanged()
                    // An empty result is treated like a failed request and offers a retry.
                    if (dataList!!.size == 0) {
                        showNetworkError()
                    }
                }
            })
    }

    // Shown at most until the user has asked for a retry once
    private fun showNetworkError() {
        if (retryRequested) {
            return
        }
        // Returns when the fragment is detached. The cast requires the host to be an
        // AppCompatActivity.
        val activity = this.activity ?: return
        MessageDialog.show(activity as AppCompatActivity, "网络异常", "重新获取数据")
            .setOnOkButtonClickListener { _, _ ->
                getBinding().recommendRefresh.autoRefresh()
                retryRequested = true
                EventBus2.getInstance().post(9001)
                false
            }
    }


}
