package unnamed

import android.content.Context

/** Check mark of the single-choice rows (setting menu list, filter list popup). */
object RadioDrawableHelper {

    @JvmStatic
    fun getRadioDrawableRes(context: Context, checked: Boolean): Int =
        if (checked) android.R.drawable.radiobutton_on_background
        else android.R.drawable.radiobutton_off_background
}
