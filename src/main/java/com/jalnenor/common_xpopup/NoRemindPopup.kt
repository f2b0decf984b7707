/*
 * Shows a centered dialog with a title, a message, a "don't remind" checkbox and one or two
 * buttons, then reports which button was pressed and the checkbox state to the caller. The
 * checkbox, its text label and the mIsChecked field stay in step, and mIsChecked is what each
 * button passes to confirmClick. Theme colors are applied once the view is built, and the checkbox
 * theme is applied again each time its state changes.
 */
package com.jalnenor.common_xpopup

import android.content.Context
import android.view.View
import com.jalnenor.common_xpopup.core.CenterPopupView
import com.jalnenor.common_xpopup.databinding.LayoutPopupNoRemindBinding
import unnamed.ThemeApplier

class NoRemindPopup(
    context: Context,
    val title: String?,
    val tip: String?,
    private val single: Boolean = false,
    var mIsChecked: Boolean = false,
    val confirmClick: (isCancel: Boolean, noRemind: Boolean) -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_popup_no_remind
    }

    override fun onCreate() {
        super.onCreate()

        val binding = LayoutPopupNoRemindBinding.bind(popupImplView)

        // The checkbox listener is attached further down, so this initial value does not trigger
        // it or re-theme the box.
        binding.cbNoRemind.isChecked = mIsChecked

        // A null title or tip leaves the layout's default text in place.
        title?.let {
            binding.tvTitleNoRemind.text = title
        }
        tip?.let {
            binding.tvContentNoRemind.text = tip
        }

        // With single set, only the save button remains, so confirmClick can then only receive
        // true as its first argument.
        if (single) {
            binding.tvCancel.visibility = View.GONE
        } else {
            binding.tvCancel.visibility = View.VISIBLE
        }
        // Both buttons call confirmClick before dismiss, with false as the first argument here and
        // true for the save button.
        binding.tvCancel.setOnClickListener {
            confirmClick(false, mIsChecked)
            dismiss()
        }
        binding.tvSaveNoRemind.setOnClickListener {
            confirmClick(true, mIsChecked)
            dismiss()
        }
        binding.cbNoRemind.setOnCheckedChangeListener { buttonView, isChecked ->
            mIsChecked = isChecked
            ThemeApplier.applyCheckboxTheme(context, binding.cbNoRemind)
        }
        // Tapping the label toggles the checkbox, and the change listener above then updates
        // mIsChecked and re-themes the box as well.
        binding.tvNotRemind.setOnClickListener {
            binding.cbNoRemind.isChecked = !(binding.cbNoRemind.isChecked)
            mIsChecked = binding.cbNoRemind.isChecked
        }


        // 统一处理需要设置的控件
        ThemeApplier.applyThemeColors(
            context,
            binding.root,
            binding.tvTitleNoRemind,
            binding.tvContentNoRemind,
            binding.tvCancel,
            binding.tvSaveNoRemind,
            binding.viewNoRemindLine,
            binding.tvNotRemind,
            false
        )
        // 对复选框单独处理
        ThemeApplier.applyCheckboxTheme(context, binding.cbNoRemind)
    }
}
