package com.jalnenor.util

import android.app.Activity
import androidx.fragment.app.Fragment
import com.jalnenor.commen_tools.toastutil.toastStr as showToastStr

/** The modules' toast (com.jalnenor.commen_tools.toastutil): over an activity or a fragment. */
fun Activity.toastStr(message: String) {
    showToastStr(message)
}

@JvmName("toastStrOver")
fun toastStr(activity: Activity, message: String) {
    activity.showToastStr(message)
}

fun toastStr(fragment: Fragment, message: String) {
    fragment.showToastStr(message)
}
