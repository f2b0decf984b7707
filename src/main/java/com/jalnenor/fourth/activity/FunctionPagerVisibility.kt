/*
 * Shows or hides the home page's view pager together with its function indicator, based on a float
 * position value.
 */
package com.jalnenor.fourth.activity

import android.view.View
import androidx.viewpager2.widget.ViewPager2

private class FunctionPagerVisibility(
    private val viewPager: ViewPager2,
    private val activity: DevHomePageActivity,
) : Function1<Float, Unit> {
    override fun invoke(position: Float) {
        // Only exactly 0f hides them; any other value, even 0.01f, shows both.
        if (position == 0f) {
            // INVISIBLE keeps the views' layout space.
            viewPager.visibility = View.INVISIBLE
            activity.activityBinding.functionIndicator.visibility = View.INVISIBLE
        } else {
            viewPager.visibility = View.VISIBLE
            activity.activityBinding.functionIndicator.visibility = View.VISIBLE
        }
    }
}
