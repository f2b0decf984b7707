package unnamed

import android.content.Context
import androidx.annotation.DrawableRes
import com.jalnenor.indexplayer.R

/**
 * Icon of the players' SR dashboard switch: while SR shows, the button offers to close it.
 */
object SrUiUtils {

    @JvmStatic
    @DrawableRes
    fun getSrSwitchIcon(context: Context, open: Boolean): Int =
        if (open) R.mipmap.ic_close_sr else R.mipmap.ic_open_sr
}
