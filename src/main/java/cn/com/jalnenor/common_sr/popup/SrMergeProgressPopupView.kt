/*
 * Bottom popup that shows SR merge progress as a bar and a percentage label. Callers send values
 * through setProgress2 or resetProgress. Each value is clamped to 0–100 and the write is posted to
 * the bar's view queue, so callers need not be on the UI thread. onShow and onDismiss only log and
 * forward to the supplied callbacks.
 */
package cn.com.jalnenor.common_sr.popup

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import cn.com.jalnenor.common_sr.R

import com.jalnenor.common_xpopup.core.BottomPopupView

import unnamed.AppLogger
import unnamed.DialogThemeColors
import unnamed.ThemeApplier

/**
 * SR synthesis progress popup with a progress bar and numeric progress text.
 */
class SrMergeProgressPopupView(
    context: Context,
    private val onPopupShown: () -> Unit,
    private val onPopupDismissed: () -> Unit
) : BottomPopupView(context) {

    /**
     * Both views are looked up lazily on first use, which must come after popupImplView holds the
     * inflated layout. applyTheme reads progressText during onCreate.
     */
    private val progressBar by lazy { popupImplView.findViewById<ProgressBar>(R.id.sr_progress_bar) }
    private val progressText by lazy { popupImplView.findViewById<TextView>(R.id.progress_txt) }

    override fun getImplLayoutId(): Int = R.layout.sr_synthesis_dialog_layout

    override fun onCreate() {
        super.onCreate()
        applyTheme(popupImplView)
    }

    private fun applyTheme(root: View) {
        val vTitle = root.findViewById<TextView>(R.id.dialog_title_txt)
        val vTip = root.findViewById<TextView>(R.id.tip_context)
        val vProgressTitle = root.findViewById<TextView>(R.id.textView)
        ThemeApplier.applyThemeWithTwoTexts(context, root, vTitle, vTip)

        // Progress texts take the theme color when theme colors are available.
        DialogThemeColors.fromContext(context)?.let { colors ->
            vProgressTitle.setTextColor(colors.textColor)
            progressText.setTextColor(colors.textColor)
        }
    }

    /**
     * Runs on the UI thread through post. For example, 42 sets the bar to 42 and the label to
     * "42%".
     */
    private fun applyProgress(progress: Int) {
        progressBar.progress = progress
        progressText.text = "$progress%"
    }

    /**
     * Reset progress to 0%.
     */
    fun resetProgress() {
        setProgress2(0)
    }

    /**
     * Update progress percentage.
     *
     * @param progress percentage, clamped to 0-100.
     */
    fun setProgress2(progress: Int) {
        // Out-of-range values are pinned to the limits. For example, 130 shows 100% and -5 shows
        // 0%.
        val clamped = progress.coerceIn(0, 100)
        // Posts to the same view keep their order, so the updates appear in the order they were
        // sent.
        progressBar.post {
            applyProgress(clamped)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        AppLogger.logDebug("SR merge progress popup dismissed")
        onPopupDismissed.invoke()
    }

    override fun onShow() {
        super.onShow()
        AppLogger.logDebug("SR merge progress popup shown")
        onPopupShown.invoke()
    }
}
