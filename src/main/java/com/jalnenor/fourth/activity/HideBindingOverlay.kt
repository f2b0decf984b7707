/*
 * Hides the overlay with GONE, so it takes no layout space.
 */
package com.jalnenor.fourth.activity

import android.view.View

fun DevHomePageActivity.hideBindingOverlay() {
    activityBinding.overlay.visibility = View.GONE
}
