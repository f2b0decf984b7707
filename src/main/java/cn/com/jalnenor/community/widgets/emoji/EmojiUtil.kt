/*
 * Recognises bracketed emoji tokens from a fixed set of names and loads their images from the
 * emoticons assets folder as a Bitmap or a Drawable.
 */
package cn.com.jalnenor.community.widgets.emoji

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import cn.com.jalnenor.community.utils.AssetsUtil

import java.util.regex.Pattern

object EmojiUtil {

    /**
     * 判断是否为表情
     */
    fun isEmoji(content: String): Boolean {
        // The pattern is anchored at both ends, so the whole string must be a single token such as
        // [ok], and any surrounding text makes it fail.
        return Pattern.compile("^\\[(\u70b9\u8d5e|\u8c22\u8c22|\u5403\u74dc|\u65e0\u8bed|\u60ca\u8bb6|\u7ed9\u5fc3|\u7591\u95ee|ok|\u7b2c\u4e00|\u5927\u7b11|\u5fae\u7b11|\u53d1\u5446|\u54ed|\u58a8\u955c|\u77f3\u5316)]$").matcher(content).matches()
    }

    /**
     * 获取表情的Bitmap
     */
    fun emojiBitmap(context: Context, content: String?): Bitmap? {
        // Drops the first and last characters, so [ok] loads emoticons/ok.png.
        val emojiName = content?.substring(1, content.length - 1) //去掉[]
        return AssetsUtil.getImageFromAssetsFile(context, "emoticons/$emojiName.png")
    }

    /**
     * 获取表情的Drawable
     */
    fun emojiDrawable(context: Context, content: String?): Drawable {
        return BitmapDrawable(context.resources, emojiBitmap(context, content))
    }
}
