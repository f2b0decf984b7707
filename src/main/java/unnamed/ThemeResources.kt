package unnamed

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.jalnenor.logmanager.R
import com.jalnenor.logmanager.databinding.ActivityLogDownloadBinding
import com.jalnenor.logmanager.guide.theme.GuideThemeBridge

/**
 * Art and colours of the log-download steps (DashCamLogDownloadActivity) for the light or dark
 * feedback theme, chosen as FeedbackThemeHelper chooses the theme (GuideThemeBridge).
 */
object ThemeResources {

    private fun dark() = GuideThemeBridge.isDarkProvider()

    /** Title colour of a step that has not started. */
    @JvmStatic
    @ColorInt
    fun idleTitleColor(context: Context): Int = context.getColor(
        if (dark()) R.color.feedback_step_text_inactive_dark else R.color.feedback_step_text_inactive_light
    )

    /** Title colour of a step that is running or finished. */
    @JvmStatic
    @ColorInt
    fun activeTitleColor(context: Context): Int = context.getColor(
        if (dark()) R.color.feedback_step_text_active_dark else R.color.feedback_step_text_active_light
    )

    /** Small loading animation around the number of the running step. */
    @JvmStatic
    @DrawableRes
    fun loadingGif(context: Context): Int =
        if (dark()) R.mipmap.icon_loading_small_dark else R.mipmap.icon_loading_small

    /** Step 1 (looking for the dash cam Wi-Fi) animation. */
    @JvmStatic
    @DrawableRes
    fun step1Gif(context: Context): Int =
        if (dark()) R.mipmap.icon_wifi_find_dark else R.mipmap.icon_wifi_find

    /** Step 2 (switching the device log on) animation. */
    @JvmStatic
    @DrawableRes
    fun step2Gif(context: Context): Int =
        if (dark()) R.mipmap.icon_loading_large_dark else R.mipmap.icon_loading_large

    /** Step 3 (downloading the log) animation. */
    @JvmStatic
    @DrawableRes
    fun step3Gif(context: Context): Int =
        if (dark()) R.mipmap.icon_loading_getlog_dark else R.mipmap.icon_loading_getlog

    /** Circle behind the number of a step that has not started. */
    @JvmStatic
    @DrawableRes
    fun idleStepNumBackground(context: Context): Int =
        if (dark()) R.drawable.bg_feedback_step_circle_inactive_dark else R.drawable.bg_circle_light

    /** Circle behind the number of the running step. */
    @JvmStatic
    @DrawableRes
    fun activeStepNumBackground(context: Context): Int =
        if (dark()) R.drawable.bg_feedback_step_circle_active_dark else R.drawable.bg_circle_dark

    /** Gives the fixed images of the page (step success/fail marks) the current theme's art. */
    @JvmStatic
    fun applyTheme(binding: ActivityLogDownloadBinding) {
        val success = if (dark()) R.mipmap.ic_success_green_dark else R.mipmap.ic_success_green
        val fail = if (dark()) R.mipmap.ic_error_red_dark else R.mipmap.ic_error_red
        binding.ivStep1Success.setImageResource(success)
        binding.ivStep2Success.setImageResource(success)
        binding.ivStep3Success.setImageResource(success)
        binding.ivStep1Fail.setImageResource(fail)
        binding.ivStep2Fail.setImageResource(fail)
        binding.ivStep3Fail.setImageResource(fail)
    }

    /** Thumbnail placeholder of the dashcam lists: the card colour of the current dashcam theme. */
    @JvmStatic
    fun placeholderDrawable(context: Context): Drawable? =
        ColorDrawable(DashcamThemeUiHelper.getThemeColor(context, com.ld.wifi.dashcam.R.attr.dashcamColorCardBackground))
}
