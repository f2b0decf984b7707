/*
 * Hides a view in DevHomePageActivity's binding by setting it GONE.
 */
package com.jalnenor.fourth.activity

import android.view.View

/**
 * 隐藏抓图loading
 */
private fun DevHomePageActivity.hideCaptureLoading() {
    mActivityBinding.y.visibility = View.GONE
}
