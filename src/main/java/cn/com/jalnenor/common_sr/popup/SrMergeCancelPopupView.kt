/*
 * Bottom popup that asks whether to continue or abandon an SR merge. Each button runs its own
 * callback first and then closes the popup. onDismiss then forwards to onPopupDismissed, so after
 * a tap that callback follows the button's callback once the popup closes.
 */
package cn.com.jalnenor.common_sr.popup

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.com.jalnenor.common_sr.R

import com.jalnenor.common_xpopup.core.BottomPopupView

import unnamed.AppLogger
import unnamed.ThemeApplier

/**
 * SR synthesis cancel confirmation popup.
 */
class SrMergeCancelPopupView(
    context: Context,
    private val onContinueClick: () -> Unit,
    private val onCancelMergeClick: () -> Unit,
    private val onPopupDismissed: () -> Unit
) : BottomPopupView(context) {

    /**
     * This two-button layout is generic, so onCreate finds the title, tip, buttons and divider by
     * id.
     */
    override fun getImplLayoutId(): Int = R.layout.double_button_dialog_layout

    override fun onCreate() {
        super.onCreate()
        val vTitle = popupImplView.findViewById<TextView>(R.id.dialog_title_txt)
        val vTip = popupImplView.findViewById<TextView>(R.id.tip_context)
        val vLeftBtn = popupImplView.findViewById<TextView>(R.id.left_btn)
        val vRightBtn = popupImplView.findViewById<TextView>(R.id.right_btn)
        val divider6 = popupImplView.findViewById<View>(R.id.view6)

        // Only the tip text is set, and the title and button texts stay as the layout defines
        // them.
        vTip.setText(R.string.synthesis_cancel_tip_context)

        // Theming runs after the tip text is set and covers the title, the tip, both buttons and
        // the view6 divider.
        ThemeApplier.applyThemeWithDivider(
            context,
            popupImplView,
            vTitle,
            vTip,
            vLeftBtn,
            vRightBtn,
            divider6
        )

        // Left button: continue merge.
        vLeftBtn.setOnClickListener {
            AppLogger.logDebug("SR merge continue clicked")
            onContinueClick.invoke()
            dismiss()
        }

        // Right button: cancel merge.
        vRightBtn.setOnClickListener {
            AppLogger.logDebug("SR merge cancel clicked")
            onCancelMergeClick.invoke()
            dismiss()
        }
    }

    /**
     * This also runs for closes started by the button handlers above, so work shared by both
     * choices belongs in onPopupDismissed.
     */
    override fun onDismiss() {
        super.onDismiss()
        AppLogger.logDebug("SR merge cancel popup dismissed")
        onPopupDismissed.invoke()
    }
}
