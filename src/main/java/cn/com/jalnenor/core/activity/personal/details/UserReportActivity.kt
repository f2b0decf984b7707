/*
 * Shows a list of report types for a topic and submits the one the user picks. initView builds the
 * adapter, and its click callback stores the chosen reportInfoId and marks a choice as made.
 * initData then asks the view model for the types and fills the list. The submit button refuses to
 * send until a type has been picked. It then passes the current user, the topic and reported user
 * ids from the intent, and the chosen type to the view model, and closes the screen on success.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.activityViewModelProvider
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.adapter.UserReportAdapter
import cn.com.jalnenor.core.databinding.ActivityUserReportBinding
import cn.com.jalnenor.core.viewmodel.UserDetailsViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.ToastUtil
import cn.com.jalnenor.community.widgets.clickWithTrigger

@Route(path = "/find/report")
class UserReportActivity : BaseActivity<ActivityUserReportBinding>(
    ActivityUserReportBinding::inflate
) {

    private val model: UserDetailsViewModel by activityViewModelProvider(UserDetailsViewModel::class)
    /**
     * Assigned in initView. The loadReportTypes callback in initData reads it, so it must be set
     * before that callback runs, or access throws.
     */
    private lateinit var mReportAdapter: UserReportAdapter
    private var reportInfoId = 0
    /**
     * Set only by the adapter's click callback and never reset, so once any item is tapped,
     * submission stays allowed.
     */
    private var reportSelected = false

    override fun getLayoutId(): Int = R.layout.activity_user_report

    override fun initData() {
        model.loadReportTypes { reports ->
            mReportAdapter.replaceItems(reports)
            mReportAdapter.notifyDataSetChanged()
            // The adapter is attached only after the first load returns, so the list stays empty
            // until the report types arrive.
            binding.reportList.adapter = mReportAdapter
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        applySystemBarsPadding(binding.root)

        mReportAdapter = UserReportAdapter(this)
        val layoutManager = LinearLayoutManager(this)
        binding.reportList.layoutManager = layoutManager
        mReportAdapter.configureClickDelegate {
            callback = { response ->
                reportInfoId = response.reportInfoId
                reportSelected = true
            }
        }

        binding.personalUserReport.clickWithTrigger {
            if (!reportSelected) {
                ToastUtil.show("请选择举报类型")
                return@clickWithTrigger
            }
            // Both intent extras fall back to 0 when the caller did not supply them.
            model.reportTopic(
                UserPrefs.getInstance().userId2,
                intent.getIntExtra("user_topicId", 0),
                reportInfoId,
                intent.getIntExtra("user_userId", 0),
            ) {
                ToastUtil.show("已举报!")
                finish()
            }
        }

        binding.personalUserBack.clickWithTrigger {
            finish()
        }

    }

    override fun initImmersionBar() {
        initEdgeToEdgeSystemBars(android.R.color.white, android.R.color.white)
    }
}
