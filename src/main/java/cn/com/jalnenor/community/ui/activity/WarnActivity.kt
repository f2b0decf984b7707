/*
 * Lists warning messages for one user in pages of ten, with pull-to-refresh and pull-up load-more
 * on a SmartRefreshLayout. initView binds the widgets and insets. initData reads userid and token
 * from the Intent, attaches WarnAdpter to listData and starts an automatic refresh. Refresh resets
 * page to 1 and load-more reuses page. Both go through loadWarnData, which replaces or appends to
 * listData and advances page only after a full page. Tapping a row opens WarnDetail with the
 * message id and marks that row read locally.
 */
package cn.com.jalnenor.community.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.adapter.WarnAdpter
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.bean.Message
import cn.com.jalnenor.community.bean.WarnBean
import cn.com.jalnenor.community.databinding.ActivityWarnBinding
import cn.com.jalnenor.community.viewmodel.ControlViewModel
import cn.com.jalnenor.community.widgets.MyClassicsHeader

import com.scwang.smart.refresh.layout.SmartRefreshLayout

import unnamed.BaseObserver
import unnamed.Logger4
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.RxSchedulers
import unnamed.ToastUtils2

class WarnActivity : BaseActivity<ActivityWarnBinding>(ActivityWarnBinding::inflate), WarnAdpter.OnMessageClickListener {

    companion object {
        const val TAG = "WarnActivity"
    }

    private var backButton: ImageView? = null
    private var warnRecycler: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var emptyView: TextView? = null

    /**
     * Stays 0 when the Intent has no "userid" extra, and that 0 is still sent to getWarnList.
     */
    private var userId = 0
    private var token: String? = null

    private lateinit var viewModel: ControlViewModel
    private lateinit var listData: MutableList<Message>
    private lateinit var warnAdapter: WarnAdpter

    /**
     * The next page number to request. onRefresh resets it to 1, and it rises only when a reply
     * holds a full page of ten.
     */
    var page = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_warn
    }

    override fun initData() {
        val intent = intent
        if (intent != null) {
            userId = intent.getIntExtra("userid", 0)
            val tokenExtra = intent.getStringExtra("token")
            if (tokenExtra != null) this.token = tokenExtra
        }

        viewModel = ControlViewModel()
        listData = ArrayList()
        warnAdapter = WarnAdpter(this, listData)
        warnAdapter.setListener(this)
        // The adapter and the refresh listeners attach through nullable fields set in initView.
        // Any field that is still null is skipped silently.
        warnRecycler?.setAdapter(warnAdapter)
        warnRecycler?.setLayoutManager(LinearLayoutManager(this))

        refreshLayout?.setRefreshHeader(MyClassicsHeader(this))
        refreshLayout?.setOnRefreshListener { onRefresh(it) }
        refreshLayout?.setOnLoadMoreListener { onLoadMore(it) }
        // autoRefresh fires the refresh listener, so the first page loads through onRefresh with
        // page set to 1.
        refreshLayout?.autoRefresh()
    }

    override fun initImmersionBar() {
        //使用边到边方式
        initEdgeToEdgeSystemBars(android.R.color.white, android.R.color.white)
    }

    override fun initView(savedInstanceState: Bundle?) {
        backButton = findViewById(R.id.back)
        warnRecycler = findViewById(R.id.warn_recycy)
        refreshLayout = findViewById(R.id.refresh_warn)
        emptyView = findViewById(R.id.tv_warning_empty)

        // Apply top inset to header
        applyStatusBarTopInset(binding.titleRl)
        // Apply bottom margin to SmartRefreshLayout
        applyNavigationBarBottomMargin(binding.refreshWarn)

        backButton?.setOnClickListener { v -> handleBackClick(v) }
    }

    private fun loadWarnData() {
        // Requests the current page with a page size of 10. The same 10 is the threshold below
        // which the list is treated as finished.
        viewModel.getWarnList(userId, page, 10).compose<WarnBean?>(RxSchedulers.applySchedulers<WarnBean?>())
            .subscribe(object : BaseObserver<WarnBean?>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun handleNext(warnBean: WarnBean?) {
                    val lsitData = warnBean?.data?.list
                    Logger4.log(TAG, "ttt " + lsitData)
                    //最外层状态码
                    if (warnBean != null && warnBean.code == 200 && lsitData != null) {
                        // One handler serves both gestures, so finishRefresh runs even for
                        // load-more replies, and finishLoadMore runs after the adapter update.
                        refreshLayout?.finishRefresh()
                        //第一页的时候,下拉刷新
                        if (page == 1) {
                            if (warnBean.data.list.isEmpty()) {
                                emptyView?.setVisibility(View.VISIBLE)
                                // An empty first page clears the old rows, so a refresh does not
                                // leave stale items behind the empty view.
                                listData.clear()
                            } else {
                                emptyView?.setVisibility(View.GONE)
                                // Example: the first page returns 10 items, so page becomes 2 and
                                // load-more asks for page 2. If that returns 4, they are appended,
                                // no-more-data is signalled and page stays 2.
                                if (warnBean.data.list.size < 10) {
                                    refreshLayout?.finishLoadMoreWithNoMoreData()
                                } else {
                                    page++
                                }
                                // A refresh replaces the list instead of appending to it, so rows
                                // from earlier pages are dropped.
                                listData.clear()
                                listData.addAll(warnBean.data.list)
                            }
                            //后续页,上拉加载
                        } else {
                            emptyView?.setVisibility(View.GONE)
                            if (warnBean.data.list.size < 10) {
                                refreshLayout?.finishLoadMoreWithNoMoreData()
                            } else {
                                page++
                            }
                            // Later pages are appended after the existing rows, in the order the
                            // server returned them.
                            listData.addAll(warnBean.data.list)
                        }
                        warnAdapter.notifyDataSetChanged()
                        refreshLayout?.finishLoadMore()
                    } else {
                        // Another code or a reply without a list ends the refresh or load-more as
                        // failed; the list and page stay unchanged.
                        refreshLayout?.finishRefresh(false)
                        refreshLayout?.finishLoadMore(false)
                    }
                }

                // Failures finish the refresh or load-more as failed and are shown; the list and
                // page stay unchanged.
                override fun handleError(e: Throwable?) {
                    Log.d(TAG, "加载 警告信息 出错")
                    refreshLayout?.finishRefresh(false)
                    refreshLayout?.finishLoadMore(false)
                    ToastUtils2.show("网络异常" + e?.message)
                }
            })
    }

    private fun onRefresh(@Suppress("UNUSED_PARAMETER") it: RefreshLayout) {
        page = 1
        loadWarnData()
    }

    private fun onLoadMore(@Suppress("UNUSED_PARAMETER") it: RefreshLayout) {
        loadWarnData()
    }

    /**
     * Opens WarnDetail with the message id, then marks the row at position as read in listData and
     * redraws every row. position must be a valid index into listData.
     */
    override fun onMessageClick(msg: Message, position: Int) {
        val intent = Intent(this, WarnDetail::class.java)
        intent.putExtra("id", msg.id)
        startActivity(intent)
        //设置已读

        listData.get(position).setRead(1)

        warnAdapter.notifyDataSetChanged()
    }

    private fun handleBackClick(view: View?) {
        finish()
    }
}
