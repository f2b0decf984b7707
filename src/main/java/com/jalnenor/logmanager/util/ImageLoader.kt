package com.jalnenor.logmanager.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads a local file path (or url) into an image view; an empty path clears the view.
 */
object ImageLoader {
    @JvmStatic
    fun load(context: Context, path: String?, imageView: ImageView) {
        Glide.with(context).load(path).centerCrop().into(imageView)
    }
}
