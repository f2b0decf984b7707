/*
 * Hides the tip view with GONE, so it takes no layout space.
 */
package com.jalnenor.fourth.activity

import android.view.View

internal fun DevHomePageActivity.hideBindingView() {
    activityBinding.tipView.visibility = View.GONE
}
