package unnamed

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import cn.com.privemex.global.GlobalApplication

/**
 * Short toasts from a screen. A fragment that is no longer attached shows nothing.
 */
object ToastUtil {
    /** A short toast shown with the application context, for callers without a screen at hand. */
    @JvmStatic
    fun show(msg: String) {
        show(GlobalApplication.getContext(), msg)
    }

    @JvmStatic
    fun show(context: Context, msg: String) {
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }

    /** A long toast when isLong is true, else a short one. */
    @JvmStatic
    fun show(context: Context, msg: String, isLong: Boolean) {
        Toast.makeText(context.applicationContext, msg, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(fragment: Fragment, msg: String) {
        fragment.context?.let { show(it, msg) }
    }

    @JvmStatic
    fun showToast(fragment: Fragment, msg: String) = show(fragment, msg)

    @JvmStatic
    fun showToast(context: Context, msg: String) = show(context, msg)
}
