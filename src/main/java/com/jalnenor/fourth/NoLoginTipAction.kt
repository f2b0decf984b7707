package com.jalnenor.fourth

import unnamed.ARouter

/**
 * Each call opens the /app/login route through ARouter.
 */
internal object NoLoginTipAction : () -> Unit {
    override fun invoke() {
        ARouter.getInstance()
            .build("/app/login")
            .navigation()
    }
}
