/*
 * Singleton that groups two user-related loaders, each taking an optional Context.
 */
package com.example.capture.utils

import android.content.Context

object BaseUtil {

    fun loadUserFollowed(mContext: Context?) {
    }
    fun loadUserLikePosts(mContext: Context?) {

    }
}
