/*
 * Shows the upgrade-in-progress screen with a themed WebP image and the update notes passed in the
 * intent. initView relies on initExtra having read updateContent; a missing extra leaves the text
 * empty. onResumeTheme hides the back-home control through UpdateViewStyler, and setListener makes
 * that control navigate to the main screen.
 */
package cn.com.jalnenor.ota_tool

import android.view.LayoutInflater
import cn.com.jalnenor.baselib.TitleBar
import cn.com.jalnenor.ota_tool.databinding.ActivityUpdateIngBinding
import cn.com.jalnenor.ota_tool.theme.OtaThemedActivity
import unnamed.OtaThemeHelper
import unnamed.OtaUtils
import unnamed.UpdateViewStyler
import unnamed.ImageViewExtensionsKt.loadWebp

class OtaUpdatingAty : OtaThemedActivity<ActivityUpdateIngBinding, OtaModel>() {
    private val tag = "OtaUpdatingAty"

    private var updateContent: String = ""

    override fun initExtra() {
        intent?.extras?.let {
            updateContent = it.getString("updateContent", "")
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityUpdateIngBinding {
        return ActivityUpdateIngBinding.inflate(layoutInflater)
    }

    /**
     * 初始化view
     */
    override fun initView() {
        defaultTitleBar.setTitleText(resources.getString(R.string.app_update_new))
        defaultTitleBar.setBackListener(object : TitleBar.OnBackClickListener {
            override fun onBackClick() {
                finish()
            }
        })
        binding.tvVersionNameDd.setText(R.string.upgrade_status)
        val updatingDrawable =
            OtaThemeHelper.resolveDrawableRes(this, R.attr.otaDrawableUpdating)
        loadWebp(binding.ivUpdating, updatingDrawable)
        // Each '#' becomes a line break; for example "Fix A#Fix B" shows as "Fix A" and "Fix B" on
        // two lines.
        val textContent: String = if (updateContent.contains("#")) {
            updateContent.replace("#", "\n")
        } else {
            updateContent
        }
        binding.tvUpdateText1.text = textContent
    }

    override fun onResumeTheme() {
        UpdateViewStyler.hideBackHome(binding)
    }

    /**
     * 设置监听
     */
    override fun setListener() {
        binding.tvBackHome.setOnClickListener {
            OtaUtils.navigateToMain()
        }
    }
}
