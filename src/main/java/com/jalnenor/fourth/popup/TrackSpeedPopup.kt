/*
 * Shows a centred popup with up to three speed rows, marks one of them as selected and reports the
 * tapped row's index. onCreate binds the layout, themes it, and gives each of the three fixed rows
 * an index from 0 to 2 through bindSpeedRow. Rows with no matching entry in speeds are hidden. A
 * tap passes the row's index to onSelected and then closes the popup.
 */
package com.jalnenor.fourth.popup

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalnenor.common_xpopup.core.CenterPopupView
import com.jalnenor.fourth.R
import com.jalnenor.fourth.databinding.FourthPopupTrackSpeedBinding
import unnamed.FourthThemeApplier
import unnamed.LogHelper
import unnamed.ThemeResUtils

class TrackSpeedPopup(
    context: Context,
    private val title: CharSequence,
    private val speeds: List<String>,
    selectedIndex: Int,
    private val onSelected: (Int) -> Unit,
) : CenterPopupView(context) {
    /**
     * Clamps the given index into the range of speeds. With 3 speeds, 5 becomes 2 and -1 becomes
     * 0. For an empty list the upper bound is raised to 0, because coerceIn(0, -1) would throw;
     * the result is then 0.
     */
    private val selectedIndex = selectedIndex.coerceIn(0, (speeds.size - 1).coerceAtLeast(0))

    override fun getImplLayoutId(): Int = R.layout.fourth_popup_track_speed

    override fun getMaxWidth(): Int {
        val maxWidth = resources.getDimensionPixelSize(R.dimen.fourth_track_speed_popup_width)
        val horizontalMargin = resources.getDimensionPixelSize(R.dimen.fourth_track_speed_popup_margin_horizontal)
        // The width is capped by the dimen unless the screen minus both side margins is narrower.
        // For example, with a cap of 600, a 720 screen and a 40 margin, the result is min(600,
        // 640) = 600.
        return minOf(maxWidth, resources.displayMetrics.widthPixels - horizontalMargin * 2)
    }

    override fun onCreate() {
        super.onCreate()
        val binding = FourthPopupTrackSpeedBinding.bind(popupImplView)
        FourthThemeApplier.applyDialogBackground(binding.root)
        // Sets a black shadow colour with alpha 179 of 255 on PopupConfig, after the parent's
        // onCreate has run.
        PopupConfig.shadowBgColor = Color.argb(179, 0, 0, 0)
        binding.tvTitle.text = title

        // Row indexes are fixed as fast = 0, normal = 1 and slow = 2, so speeds must be ordered
        // the same way. Entries after index 2 are never shown.
        bindSpeedRow(binding.rowSpeedFast, binding.tvSpeedFast, binding.ivSpeedFast, 0)
        bindSpeedRow(binding.rowSpeedNormal, binding.tvSpeedNormal, binding.ivSpeedNormal, 1)
        bindSpeedRow(binding.rowSpeedSlow, binding.tvSpeedSlow, binding.ivSpeedSlow, 2)
        LogHelper.logDebug("TrackSpeedPopup shown selected=$selectedIndex")
    }

    private fun bindSpeedRow(row: View, text: TextView, icon: android.widget.ImageView, index: Int) {
        val speed = speeds.getOrNull(index)
        if (speed == null) {
            row.visibility = View.GONE
            return
        }
        text.text = speed
        // Only the row whose index equals the clamped selectedIndex gets the selected icon; the
        // drawable is resolved from the current theme's attribute.
        val attr = if (index == selectedIndex) {
            R.attr.fourthImgTrackChooseSelected
        } else {
            R.attr.fourthImgTrackChooseDefault
        }
        icon.setImageResource(ThemeResUtils.getAttrResId(context, attr))
        row.setOnClickListener {
            LogHelper.logDebug("TrackSpeedPopup selected index=$index speed=$speed")
            // The callback gets the row's index into speeds and runs before close().
            onSelected(index)
            close()
        }
    }
}
