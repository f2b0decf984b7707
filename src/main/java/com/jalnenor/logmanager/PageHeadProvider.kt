package com.jalnenor.logmanager

import android.app.Activity

/**
 * Builds the shared title row of a log-manager page: a plain one, or one whose right-side
 * action goes to the given listener.
 */
interface PageHeadProvider {
    fun getPageHead(activity: Activity): PageHead

    fun attachPageHead(activity: Activity, listener: PageHead.OnActionListener): PageHead
}
