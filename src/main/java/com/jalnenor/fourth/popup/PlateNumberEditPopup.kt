/*
 * Repaints a TipPopupWithEdit popup in the fourth theme's dialog colours after the parent has
 * built it. onCreate calls the parent first so that the title, input field and both action buttons
 * exist, then resolves theme attributes and applies them to the background, the title, the input
 * text and hint, and the cancel and confirm labels.
 */
package com.jalnenor.fourth.popup

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.jalnenor.common_round.RoundFrameLayout
import com.jalnenor.common_xpopup.tips.TipPopupWithEdit
import com.jalnenor.fourth.R
import unnamed.LogHelper
import unnamed.ThemeUtils3

class PlateNumberEditPopup(
    context: Context,
    title: String?,
    tip: String?,
    confirmClick: (String) -> Unit,
) : TipPopupWithEdit(context, title, tip, confirmClick) {

    override fun onCreate() {
        // This must run first, because the views looked up below are only present in popupImplView
        // after the parent's onCreate.
        super.onCreate()
        // If the popup root is not a RoundFrameLayout, nothing below runs and the colours set by
        // super.onCreate() stay as they are.
        val content = popupImplView as? RoundFrameLayout ?: return
        // The title and the typed text share one colour, and the two action labels share another,
        // so each attribute is resolved only once.
        val primaryText = ThemeUtils3.resolveColor(context, R.attr.fourthColorDialogText)
        val secondaryText = ThemeUtils3.resolveColor(context, R.attr.fourthColorDialogAction)
        content.setBgColor(ThemeUtils3.resolveColor(context, R.attr.fourthColorDialogBackground))
        // These ids come from common_xpopup's R because the layout belongs to the parent popup. If
        // any id is missing from that layout, findViewById returns null and the call fails.
        popupImplView.findViewById<TextView>(com.jalnenor.common_xpopup.R.id.tv_titile)
            .setTextColor(primaryText)
        popupImplView.findViewById<EditText>(com.jalnenor.common_xpopup.R.id.et_name).apply {
            setTextColor(primaryText)
            setHintTextColor(ThemeUtils3.resolveColor(context, R.attr.fourthColorTextHint))
        }
        popupImplView.findViewById<TextView>(com.jalnenor.common_xpopup.R.id.tv_cancel)
            .setTextColor(secondaryText)
        popupImplView.findViewById<TextView>(com.jalnenor.common_xpopup.R.id.tv_confirm)
            .setTextColor(secondaryText)
        LogHelper.logDebug("PlateNumberEditPopup fourth theme applied")
    }
}
