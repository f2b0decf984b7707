/*
 * Shows a message as a centred toast, white text on black, through the utilcode ToastUtils
 * builder, unless the message looks like a network error. Each overload runs its own skip checks
 * first. The Activity overload with isLong and the Fragment overload skip the same six patterns.
 * The single-argument Activity overload does not skip "Failed to connect to" or "Connection reset"
 * messages.
 */
package com.jalnenor.commen_tools.toastutil

import android.app.Activity
import android.view.Gravity

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ToastUtils

/**
 * Always shows a long toast. For example, "HTTP 500" returns before any toast is built, but
 * "Failed to connect to host" is shown because this overload has no check for that prefix.
 */
fun Activity.toastStr(message: String) {
    //do not show network error messages
    if (message.startsWith("HTTP")) return
    if (message.startsWith("Unable")) return
    if (message.startsWith("timeout")) return
    // Only the contains checks ignore case, so "Socket Failed" is skipped too; the startsWith
    // checks above are case-sensitive.
    if (message.contains("socket failed",true)) return

    ToastUtils.make().run {
        setGravity(Gravity.CENTER,0,0)
        setBgColor(ContextCompat.getColor(this@toastStr, android.R.color.black))
        setTextColor(ContextCompat.getColor(this@toastStr, android.R.color.white))
        setDurationIsLong(true)
        show(message)
    }
}

fun Activity.toastStr(message: String,isLong:Boolean) {
    //do not show network error messages
    if (message.startsWith("HTTP")) return
    if (message.startsWith("Unable")) return
    if (message.startsWith("timeout")) return

    if (message.startsWith("Failed to connect to",true)) return

    if (message.contains("Connection reset",true)) return

    if (message.contains("socket failed",true)) return

    ToastUtils.make().run {
        setGravity(Gravity.CENTER,0,0)
        setBgColor(ContextCompat.getColor(this@toastStr, android.R.color.black))
        setTextColor(ContextCompat.getColor(this@toastStr, android.R.color.white))
        // The caller chooses long or short display here, unlike the fixed long duration in the
        // overload above.
        setDurationIsLong(isLong)
        show(message)
    }
}

fun Fragment.toastStr(message: String) {
    //do not show network error messages
    if (message.startsWith("HTTP")) return
    if (message.startsWith("Unable")) return
    if (message.contains("Connection reset",true)) return
    if (message.contains("socket failed",true)) return

    if (message.startsWith("Failed to connect to",true)) return
    if (message.startsWith("timeout")) return


    ToastUtils.make().run {
        setGravity(Gravity.CENTER,0,0)
        // requireContext() throws when the fragment is not attached, so call this only while it is
        // attached; no duration is set here, so the builder's own default applies.
        setBgColor(ContextCompat.getColor(requireContext(), android.R.color.black))
        setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
        show(message)
    }
}
