/*
 * Shows a centered update dialog whose cancel button is hidden for forced updates and whose "don't
 * remind" checkbox can be hidden with mIsHaveCheck. Toggling the checkbox writes to
 * PreferenceStore right away, not when a button is pressed. The update button passes 0 to
 * confirmClick, and the width comes from PopupConfig.maxWidth when that value is set.
 */
package com.jalnenor.common_xpopup

import android.content.Context
import android.util.Log
import android.view.View
import com.jalnenor.common_xpopup.core.CenterPopupView
import com.jalnenor.common_xpopup.databinding.LayoutPopupUpdateBinding
import unnamed.PreferenceStore

class UpdatePopup(
    context: Context,
    val forceUpdate: Boolean,
    val latestVersion: String,
    val mIsHaveCheck: Boolean = true,
    val confirmClick: (check: Int) -> Unit,
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_popup_update
    }

    /**
     * A PopupConfig.maxWidth of 0 means no width is configured, so the parent's limit is scaled
     * down instead, for example 1000 becomes 990.
     */
    override fun getMaxWidth(): Int {
        return if (PopupConfig.maxWidth == 0) {
            (super.getMaxWidth() * 0.99f).toInt()
        } else {
            PopupConfig.maxWidth
        }
    }

    override fun onCreate() {
        super.onCreate()
        val binding = LayoutPopupUpdateBinding.bind(popupImplView)
        // Cancel is shown for optional updates and hidden when the update is forced.
        binding.tvCancelUpdate.visibility = if (forceUpdate) View.GONE else View.VISIBLE
        binding.tvCancelUpdate.setOnClickListener {

            applyCheck(binding.cbVersion.isChecked)

            dismiss()
        }
        // Checking the box stores latestVersion under the key, and unchecking it overwrites that
        // key with an empty string.
        binding.cbVersion.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                Log.d("CheckBox", "用户勾选了“不再提醒”")
                PreferenceStore.putValue("update_no_tips_version_key", latestVersion)
            } else {
                Log.d("CheckBox", "用户取消了“不再提醒”")
                PreferenceStore.putValue("update_no_tips_version_key", "")
            }

        }
        // This button does not dismiss, so the dialog stays open after confirmClick(0), which
        // matters when cancel is hidden for a forced update.
        binding.tvUpdateNew.setOnClickListener {
            applyCheck(binding.cbVersion.isChecked)
            confirmClick(0) // 0 更新App
        }
        // The checkbox and its label are shown or hidden together.
        if (mIsHaveCheck) {
            binding.cbVersion.visibility = View.VISIBLE
            binding.tvNoUpdate.visibility = View.VISIBLE
        } else {
            binding.cbVersion.visibility = View.GONE
            binding.tvNoUpdate.visibility = View.GONE
        }
    }

    private fun applyCheck(isCheck: Boolean) {

    }

}
