/*
 * Glide image-loading helpers for ImageView, a main-thread runner and an OSS key extractor. Most
 * loaders start from get, which ties the request to the view's context. Each then adds its own
 * placeholder, error image or transformation before into(this) starts the load.
 */
@file:JvmName("ExtensionsKt")

package cn.com.jalnenor.community.ext

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Looper
import android.widget.ImageView
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.config.BlurTransformation
import cn.com.privemex.widgets.GlideRoundTransform
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * On the main thread the work runs before this returns; elsewhere it is posted to MainHandler and
 * runs later.
 */
fun runOnUIThread(uiWork: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        uiWork.invoke()
    } else {
        MainHandler.post(uiWork)
    }
}

/**
 * Both caches are skipped, so each call fetches the avatar again.
 */
fun ImageView.loadCircle(url: String) {
    get(url)
        .placeholder(R.mipmap.img_user_head_white)
        .apply(RequestOptions.circleCropTransform())
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)
        .into(this)
}


fun ImageView.loadBlur(url: String) {
    get(url)
        .placeholder(R.drawable.shape_default_rec_bg)
        .apply(RequestOptions.bitmapTransform(BlurTransformation(5, 10)))
        .error(R.drawable.shape_default_rec_bg)
        .into(this)
}

fun ImageView.loadOrdinary(url: String) {
    get(url)
        .placeholder(R.drawable.ic_placeholder)
        .error(R.drawable.ic_placeholder)
        .into(this)
}

fun ImageView.loadOrdinary(url: Bitmap) {
    get(url)
        .placeholder(R.drawable.ic_placeholder)
        .error(R.drawable.ic_placeholder)
        .into(this)
}

/**
 * toInt truncates, so 4.9 passes a radius of 4.
 */
fun ImageView.loadRectangle(url: String, dpValue: Float) {
    Glide.with(context).load(url)//加载图片
        .apply(RequestOptions().transform(GlideRoundTransform(dpValue.toInt())))
        .into(this)
}

fun ImageView.get(url: String): RequestBuilder<Drawable> {
    return Glide.with(context).load(url)
}

fun ImageView.get(url: Bitmap): RequestBuilder<Drawable> {
    return Glide.with(context).load(url)
}

/**
 * Strips the host and query from an OSS object URL, leaving the object key.
 */
fun formatOssString(oss: String): String {
    var result = oss
    // Any other string comes back unchanged.
    if (oss.contains("user/head-img/") || oss.contains("topic/video/") || oss.contains("topic/image/")) {
        // Keeps the text between the first "aliyuncs.com/" and the first "?"; if either marker is
        // absent, that side stays untouched.
        result = result.substringAfter("aliyuncs.com/").substringBefore("?")
    }
    return result
}
