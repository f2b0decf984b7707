package unnamed

import android.content.Context
import androidx.annotation.AttrRes
import com.ld.wifi.dashcam.R

/*
 * Art of the LD live screen's button panel (LiveFunctionPanelView): drawable resources, as
 * TextImageView.setDrawableTop takes them.
 */

/** The drawable resource the theme attribute attr names (0 when the theme has none). */
fun Context.getThemeDrawable(@AttrRes attr: Int): Int = ThemeResUtils.getAttrResId(this, attr)

/** The microphone button: on or off. */
fun Context.getMicDrawable(micOn: Boolean): Int = if (micOn) R.drawable.ld_live_mic_on else R.drawable.ld_live_mic_off

/**
 * The fold button: "open" while the extra cards are folded away, "fold" while they show; grey
 * when the panel is disabled.
 */
fun Context.getFoldDrawable(folded: Boolean, disabled: Boolean = false): Int = when {
    disabled -> R.drawable.ld_live_btn_disabled
    folded -> getThemeDrawable(R.attr.dashcamImgLiveOpen)
    else -> getThemeDrawable(R.attr.dashcamImgLiveFold)
}
