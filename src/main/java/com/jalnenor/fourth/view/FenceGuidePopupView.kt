/*
 * Centered guide dialog that offers to create a virtual fence or to close. The create button runs
 * createFence and then dismisses, and the close button only dismisses. Both buttons end in
 * dismiss, and the caller's onClose hook is placed in onDismiss rather than on either button.
 */
package com.jalnenor.fourth.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.jalnenor.common_round.RoundButton
import com.jalnenor.common_xpopup.core.CenterPopupView
import com.jalnenor.fourth.R
import unnamed.FourthThemeApplier
import unnamed.ThemeUtils3

class FenceGuidePopupView (context: Context,
                           val createFence:()->Unit = {},
                           val onClose:()->Unit = {},
): CenterPopupView(context){

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_what_virtual_fence_layout
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val card = findViewById<View>(R.id.dialog_card)
        FourthThemeApplier.applyDialogBackground(card)
        val createFenceBtn = findViewById<RoundButton>(R.id.create_fence_btn)
        // Accent styling is applied only in the dark theme; otherwise the button keeps its layout
        // styling.
        if (ThemeUtils3.isDark()) {
            FourthThemeApplier.applyAccentButton(createFenceBtn)
        }
        createFenceBtn.setOnClickListener {
            onCreateFenceClick(it)
        }

        val closeFenceBtn = findViewById<TextView>(R.id.close_fence_btn)
        closeFenceBtn.setOnClickListener {
            onCloseClick(it)
        }
    }

    // createFence runs before dismiss, so the callback sees the popup while it is still open.
    private fun onCreateFenceClick(v:View){
        createFence.invoke()
        dismiss()
    }

    private fun onCloseClick(v:View){
        dismiss()
    }

    // onClose is not called from the close button itself; it is tied to onDismiss(), after super.
    override fun onDismiss() {
        super.onDismiss()
        onClose.invoke()
    }
}
