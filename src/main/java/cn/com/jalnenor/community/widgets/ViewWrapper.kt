/*
 * Helper functions for views and text: click throttling, HTML-tag and whitespace removal, a
 * bounds-checked list lookup, rewriting a TextView's emoji and link spans, and listener setup for
 * ViewPager and CommonTabLayout. The throttled click helpers keep their state only in two view
 * tags. clickWithTrigger stores the minimum interval, and clickEnable reads it with the last click
 * time on every tap, then overwrites the last time. The pager and tab helpers build a listener
 * wrapper, run the caller's block on it and then register it.
 */
package cn.com.jalnenor.community.widgets

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import cn.com.jalnenor.community.App
import cn.com.jalnenor.community.R
import com.flyco.tablayout.CommonTabLayout
import java.util.regex.Matcher
import java.util.regex.Pattern
import unnamed.CustomImageSpan

import cn.com.jalnenor.community.widgets.emoji.EmojiUtil

/**
 * No interval is stored here, so getClickDelay returns -1 and every tap passes the check, although
 * its time is still recorded.
 */
fun <T : View> T.click(block: (T) -> Unit) {
    setOnClickListener {
        if (clickEnable(this)) {
            block(it as T) // 点击事件合法
        }
    }
}


/**
 * Example with time 600: taps at t, t+400 and t+800 run the block only for the first tap, because
 * each rejected tap also resets the last click time.
 */
fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    setClickDelay(this, time)
    setOnClickListener {
        if (clickEnable(this)) {
            block(it as T)
        }
    }
}

/**
 * 判断本次点击是否有效，并记录本次点击时间
 */
private fun <T : View> clickEnable(view: T): Boolean {
    val currentTime = System.currentTimeMillis()
    val lastClickTime = getLastClickTime(view) //上次点击时间
    val clickDelay = getClickDelay(view) // 点击间隔
    val clickEffect = currentTime - lastClickTime >= clickDelay //当前间隔 大于点击间隔
    // The time is stored even when the click is rejected, so steady rapid tapping keeps the view
    // blocked.
    setLastClickTime(view, currentTime) // 设置本次点击时间
    return clickEffect
}

fun stripHtmlTags(data: String): String? {
    return try {
        // The pattern removes everything from a '<' to the next '>'. Any exception makes the
        // function return null.
        val p = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE)
        val m = p.matcher(data)
        m.replaceAll("")
    } catch (e: Exception) {
        null
    }
}


fun <T> List<T>.getOrNull(position: Int): T? {
    // Returns null when position is at or past the end, for example size 3 and position 3.
    return if (size > position) {
        this[position]
    } else {
        null
    }
}

/**
 * 设置点击事件间隔
 * @param delay 点击间隔毫秒数
 */
private fun <T : View> setClickDelay(view: T, delay: Long) {
    // The getter below reads the interval back with this same tag key.
    view.setTag(1123461123, delay)
}

private fun <T : View> setLastClickTime(view: T, time: Long) {
    view.setTag(1123460103, time)
}

private fun <T : View> getLastClickTime(view: T): Long {
    // A view that has never been clicked yields 0, so its first tap is measured from the epoch and
    // passes.
    return if (view.getTag(1123460103) != null) view.getTag(1123460103) as Long else 0
}

private fun <T : View> getClickDelay(view: T): Long {
    return if (view.getTag(1123461123) != null) view.getTag(1123461123) as Long else -1L
}

fun setOnUserCommentClick(textView: TextView, onUserCommentClick: (String) -> Unit) {
    applyClickableSpans(null, textView, onUserCommentClick)
}

/**
 * 在TextView上使文本内的超链接可点击
 * @param textView 文本中包含链接超链接的TextView
 * @param color 链接的颜色
 * @param onUserCommentClick 超链接被点击后的响应
 *
 * */
@SuppressLint("ClickableViewAccessibility")
fun applyClickableSpans(
    color: Int?,
    textView: TextView,
    onUserCommentClick: (String) -> Unit
) {
    // LinkMovementMethod sends taps to the ClickableSpans added below. The touch listener returns
    // false, which leaves touch handling to the TextView.
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.setOnTouchListener { _, _ -> false }
    // Text that is not Spannable is left unchanged.
    if (textView.text is Spannable) {
        val end = textView.text.length
        val sp = textView.text as Spannable
        val spans = sp.getSpans(0, end, URLSpan::class.java)
        val mss = sp.getSpans(0, end, ImageSpan::class.java)
        // The copy loses every original span. Only the rebuilt emoji and link spans are added
        // back, at the positions read from sp.
        val spannable = SpannableStringBuilder(textView.text)
        spannable.clearSpans()
        mss.forEach { span ->
            val drawable = EmojiUtil.emojiDrawable(App.getContext(), span.source)
            // Emoji drawables are drawn at 50 by 50 pixels.
            drawable?.setBounds(0, 0, 50, 50)
            spannable.setSpan(
                CustomImageSpan(drawable!!,1),
                sp.getSpanStart(span),
                sp.getSpanEnd(span),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        }
        spans.forEach { span ->
            val myURLSpan = object : ClickableSpan() {
                override fun onClick(v: View) {
                    Log.d("ltnq url", span.url)
                    val url = span.url
                    onUserCommentClick(url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    val res = App.getContext().resources
                    // color is a colour resource id, not a colour value. When it is null, the
                    // blue_sky resource is used.
                    ds.color = res.getColor(color ?: R.color.blue_sky)
                    ds.isUnderlineText = false
                }
            }


            spannable.setSpan(
                myURLSpan,
                sp.getSpanStart(span),
                sp.getSpanEnd(span),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        }
        textView.text = spannable
    }
}


/**
 * A null input returns an empty string, not null.
 */
fun removeWhitespace(string: String?): String? {
    var resultString = ""
    if (string != null) {
        val replaceBlank = "\t|\r|\n|\\s*"
        val pattern: Pattern = Pattern.compile(replaceBlank)
        val matcher: Matcher = pattern.matcher(string)
        resultString = matcher.replaceAll("")
    }
    return resultString
}



inline fun ViewPager.addPageChangeListener(init: AddOnPageChangeListenerWrapper.() -> Unit): Unit {
    val wrapper=AddOnPageChangeListenerWrapper().apply{
        init()
    }
    // addOnPageChangeListener adds this wrapper, and listeners added earlier stay registered.
    this.addOnPageChangeListener(wrapper)
}

fun CommonTabLayout.initTabLayout(init: OnTabSelectListenerWrapper.() -> Unit) {
    // The caller's block configures the wrapper before it is set on the tab layout.
    val listener = OnTabSelectListenerWrapper().apply {
        init()
    }
    setOnTabSelectListener(listener)
}
