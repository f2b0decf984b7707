/*
 * Function object that, when invoked, navigates to the "/app/login" route through ARouter.
 */
package com.jalnenor.fourth

import com.alibaba.android.arouter.launcher.ARouter

internal object NoLoginTipAction : () -> Unit {
    override fun invoke() {
        ARouter.getInstance()
            .build("/app/login")
            .navigation()
    }
}
