/*
 * Shows a centred dialog with a title and two buttons, each of which calls its TitleListener
 * method and then closes the dialog. The setters only store text in the public fields that
 * initView reads, and an empty string keeps the layout's default text for that view. The theme is
 * applied last, after the texts and click handlers are set.
 */
package cn.com.jalnenor.ota_tool

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.com.jalnenor.baselib.base.BaseCenterDialog
import cn.com.jalnenor.ota_tool.databinding.LayoutTitlePopBinding
import unnamed.OtaDialogThemeApplier.applyTitlePopTheme

class TitlePop : BaseCenterDialog<LayoutTitlePopBinding>() {

    interface TitleListener {
        fun onPrimaryClick()
        fun onSecondaryClick()
    }

    /**
     * Null until setListener is called; clicks then only dismiss the dialog.
     */
    var clickListener: TitleListener? = null
    var dialogTitle: String = ""
    var secondaryLabel: String = ""
    var primaryLabel: String = ""

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutTitlePopBinding {
        return LayoutTitlePopBinding.inflate(layoutInflater, container, false)
    }

    fun setListener(listener: TitleListener) {
        this.clickListener = listener
    }

    fun setSecondaryText(secondaryText: String) {
        this.secondaryLabel = secondaryText
    }

    fun setPrimaryText(primaryText: String) {
        this.primaryLabel = primaryText
    }

    fun setTitle(title: String) {
        this.dialogTitle = title
    }

    override fun initView() {
        if (dialogTitle.isNotEmpty()) binding.tvShowTitle.text = dialogTitle
        if(secondaryLabel.isNotEmpty()) binding.tvShowDeny.text = secondaryLabel
        if(primaryLabel.isNotEmpty()) binding.tvShowAllow.text = primaryLabel

        binding.tvShowAllow.setOnClickListener {
            clickListener?.onPrimaryClick()
            this.dismiss()
        }
        binding.tvShowDeny.setOnClickListener {
            clickListener?.onSecondaryClick()
            this.dismiss()
        }
        applyTitlePopTheme(binding)
    }
}
