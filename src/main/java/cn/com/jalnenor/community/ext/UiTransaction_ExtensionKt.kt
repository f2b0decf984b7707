/*
 * Navigation helpers over ARouter that open a route path, optionally with one extra or a Bundle,
 * plus an activity close with a transition.
 */
@file:JvmName("UiTransaction_ExtensionKt")

package cn.com.jalnenor.community.ext

import android.os.Bundle
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseActivity
import com.alibaba.android.arouter.launcher.ARouter

fun routerWithAnim(path: String) {
    // Unlike the other overloads, no transition is set here.
    ARouter.getInstance().build(path).navigation()
}

fun routerWithAnim(path: String, bundle: Bundle) {
    ARouter.getInstance().build(path)
        .withTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
        .with(bundle).navigation()
}

fun routerWithAnim(path: String, key: String, value: Int) {
    ARouter.getInstance().build(path)
        .withTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
        .withInt(key, value).navigation()
}

fun routerWithAnim(path: String, key: String, value: String) {
    ARouter.getInstance().build(path)
        .withTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
        .withString(key, value).navigation()
}

fun routerWithAnim(path: String, key: String, value: Boolean) {
    ARouter.getInstance().build(path)
        .withTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
        .withBoolean(key, value).navigation()
}

/**
 * The defaults reuse the forward slide pair; callers closing a screen can pass their own enter and
 * exit animations.
 */
fun BaseActivity<*>.finishWithAnim(
    enterAnim: Int = R.anim.slide_in_from_right,
    exitAnim: Int = R.anim.slide_out_to_left
) {
    finish()
    // overridePendingTransition must follow finish directly so the pair applies to this close.
    overridePendingTransition(enterAnim, exitAnim)
}
