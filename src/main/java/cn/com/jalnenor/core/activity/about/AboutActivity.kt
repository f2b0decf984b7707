/*
 * Shows app information. The version row displays the current version name and starts an update
 * check when tapped. The other rows close the screen, open the WeChat page, or dial the service
 * number shown in their row.
 */
package cn.com.jalnenor.core.activity.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.update.UpdateAsyncTask
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.databinding.ActivityAboutBinding
import unnamed.AndroidUtils
import unnamed.ArouterRouter
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.singleClick

/**
 * 关于
 */
@Route(path = "/about/activity")
class AboutActivity : BaseActivity<ActivityAboutBinding>(ActivityAboutBinding::inflate) {

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun initImmersionBar() {
        // 沉浸式状态栏设置
        initEdgeToEdgeSystemBars(android.R.color.white, android.R.color.white)
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        val rel = binding.userDetailsRel
        applyStatusBarTopInset(rel)

        binding.aboutVersion.setRightText(AndroidUtils.getVersionName(this))

        binding.aboutVersion.singleClick {
            //检查更新
            val updateAsyncTask = UpdateAsyncTask(this)
            updateAsyncTask.execute()
        }
        binding.personalUserBack.singleClick {
            // Closes with the community close animation and passes 0 for the enter animation.
            ArouterRouter.finishWithAnimation(this, 0, cn.com.jalnenor.community.R.anim.activity_close)
        }
        binding.aboutWx.singleClick {
            startActivity(AboutWechat::class.java)
        }

        binding.aboutService.singleClick {
            val intent = Intent()
            intent.action = Intent.ACTION_DIAL //打开拨号界面
            // The number comes from the row's own right text, so the number shown is the one
            // dialed. ACTION_DIAL only fills in the dialer and needs no call permission.
            val uri: Uri = Uri.parse("tel:${binding.aboutService.getRightText()}")
            intent.data = uri
            startActivity(intent)
        }
    }

}
