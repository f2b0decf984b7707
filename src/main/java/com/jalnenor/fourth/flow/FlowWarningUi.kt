/*
 * Turns a FlowWarningInfo into a warning dialog. show gets a title and message resource pair from
 * pickCopy and an optional highlight string from buildHighlight. Both branch on the same
 * upper-cased dimension ("DAYS", or "MB"/"DATA"/"FLOW", with anything else including null falling
 * back), so the two must be changed together. When a highlight exists, highlight colours and bolds
 * its first match in the formatted message. The text then goes into a FlowWarningPopupView shown
 * through XPopup.
 */
package com.jalnenor.fourth.flow

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.fourth.R
import com.jalnenor.fourth.entity.FlowWarningInfo
import com.jalnenor.fourth.view.FlowWarningPopupView
import unnamed.AppLogger

/**
 * Central dispatcher for flow-warning pop-ups. Given a [FlowWarningInfo] and
 * the host [Context], picks the copywriting variant that matches the trigger
 * dimension (days vs. megabytes vs. risk level) and launches a uniform dialog.
 */
object FlowWarningUi {

    fun show(
        context: Context,
        info: FlowWarningInfo,
        onRecharge: () -> Unit,
        onDismiss: () -> Unit = {}
    ) {
        AppLogger.logDebug("FlowWarningUi show dimension=${info.dimension}, days=${info.daysThreshold}, flowMb=${info.flowThresholdMb}, risk=${info.riskLevel}")
        val copy = pickCopy(info)
        val highlight = buildHighlight(context, info)
        // The highlight is passed as the format argument only when the copy asks for it. Example:
        // dimension "days" with daysThreshold 3 gives the expiring copy, and the days highlight
        // formatted with 3 is substituted into flow_warning_msg_days.
        val message = if (copy.withHighlight && highlight != null) {
            context.getString(copy.messageRes, highlight)
        } else {
            context.getString(copy.messageRes)
        }
        val title = context.getString(copy.titleRes)
        // Styling runs whenever a highlight exists, even if the copy did not format it in.
        // Example: the fallback with riskLevel 2 and flowThresholdMb 50 uses the expired message;
        // if that text lacks the highlight, highlight returns it unstyled.
        val finalMessage: CharSequence = if (highlight.isNullOrEmpty()) {
            message
        } else {
            highlight(message, highlight, context)
        }
        val popup = FlowWarningPopupView(
            context, title, finalMessage,
            onRecharge, onDismiss
        )
        // Back press, confirm and outside touch are all set not to dismiss the dialog.
        XPopup.Builder(context)
            .dismissOnBackPressed(false)
            .dismissOnConfirm(false)
            .dismissOnTouchOutside(false)
            .asCustom(popup)
            .show()
    }

    /**
     * withHighlight says whether messageRes takes the highlight as its format argument.
     */
    private data class Copy(
        val titleRes: Int,
        val messageRes: Int,
        val withHighlight: Boolean
    )

    private fun pickCopy(info: FlowWarningInfo): Copy {
        /**
         * uppercase() makes the match case-insensitive; a null dimension lands in the risk-level
         * fallback.
         */
        return when (info.dimension?.uppercase()) {
            "DAYS" -> when {
                // Positive day thresholds warn ahead, exactly zero means expiring today, and
                // negative values use the expired copy.
                info.daysThreshold > 0 -> Copy(
                    R.string.flow_warning_title_expiring,
                    R.string.flow_warning_msg_days,
                    withHighlight = true
                )
                info.daysThreshold == 0 -> Copy(
                    R.string.flow_warning_title_expires_today,
                    R.string.flow_warning_msg_expires_today,
                    withHighlight = false
                )
                else -> Copy(
                    R.string.flow_warning_title_expired,
                    R.string.flow_warning_msg_expired,
                    withHighlight = false
                )
            }
            "MB", "DATA", "FLOW" -> when {
                // A data threshold of zero or below counts as depleted.
                info.flowThresholdMb > 0 -> Copy(
                    R.string.flow_warning_title_low_data,
                    R.string.flow_warning_msg_flow_low,
                    withHighlight = true
                )
                else -> Copy(
                    R.string.flow_warning_title_depleted,
                    R.string.flow_warning_msg_depleted,
                    withHighlight = false
                )
            }
            else -> {
                // Fallback: pick by risk level.
                if (info.riskLevel >= 2) {
                    Copy(
                        R.string.flow_warning_title_expired,
                        R.string.flow_warning_msg_expired,
                        withHighlight = false
                    )
                } else {
                    // This uses the same flowThresholdMb > 0 condition under which
                    // buildHighlight's fallback returns a string.
                    Copy(
                        R.string.flow_warning_title_low_data,
                        R.string.flow_warning_msg_flow_low,
                        withHighlight = info.flowThresholdMb > 0
                    )
                }
            }
        }
    }

    /**
     * Returns null when there is no positive threshold to show; the fallback keys on megabytes
     * whatever the risk level.
     */
    private fun buildHighlight(context: Context, info: FlowWarningInfo): String? {
        return when (info.dimension?.uppercase()) {
            "DAYS" -> if (info.daysThreshold > 0) {
                context.getString(R.string.flow_warning_highlight_days, info.daysThreshold)
            } else null
            "MB", "DATA", "FLOW" -> if (info.flowThresholdMb > 0) {
                context.getString(R.string.flow_warning_highlight_mb, info.flowThresholdMb)
            } else null
            else -> {
                if (info.flowThresholdMb > 0) {
                    context.getString(R.string.flow_warning_highlight_mb, info.flowThresholdMb)
                } else {
                    null
                }
            }
        }
    }

    /**
     * Only the first occurrence is styled, and both spans share one exclusive range.
     */
    private fun highlight(source: String, target: String, context: Context): CharSequence {
        val spannable = SpannableString(source)
        val start = source.indexOf(target)
        if (start < 0) return source
        val color = ContextCompat.getColor(context, R.color.flow_warning_orange)
        spannable.setSpan(ForegroundColorSpan(color), start, start + target.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + target.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}
