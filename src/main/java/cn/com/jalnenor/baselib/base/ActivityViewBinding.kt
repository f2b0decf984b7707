package cn.com.jalnenor.baselib.base

import androidx.viewbinding.ViewBinding

/**
 * The binding of an activity, inflated on first access (on the main thread).
 */
fun <VB : ViewBinding> activityViewBinding(inflate: () -> VB): Lazy<VB> =
    lazy(LazyThreadSafetyMode.NONE, inflate)
