/*
 * Contract for building a PageHead for an activity, with or without a right-click listener.
 */
package com.brisarel.motorcyclelib.base

import android.app.Activity

interface IPageHead {
    fun getPageHead(activity: Activity): PageHead
    fun getPageHead(
        activity: Activity,
        listener: PageHead.OnRightClickListener
    ): PageHead
}
