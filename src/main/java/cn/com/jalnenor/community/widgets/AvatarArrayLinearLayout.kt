/*
 * Shows up to nine avatar images in one overlapping row, loading each URL with Glide into its own
 * ImageView child. avatarUrls keeps every URL it is given, but only the first nine get child
 * views. onMeasure and onLayout both stop at nine and rely on child i matching URL i. setNewImages
 * replaces the whole set, while addAvatars appends and creates views only for the new positions
 * that are still under nine.
 */
package cn.com.jalnenor.community.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView

import cn.com.jalnenor.community.R

import com.bumptech.glide.Glide

import com.blankj.utilcode.util.SizeUtils
import unnamed.GlideOptions

class AvatarArrayLinearLayout : ViewGroup {
    private val Tag: String = "AvatarArrayLinearLayout"
    /**
     * Holds every URL passed in, including those past the ninth that get no view; its size drives
     * measuring and layout.
     */
    private val avatarUrls = ArrayList<String>()

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun addAvatarView(value: String) {
        val v = ImageView(context)
        v.layoutParams = ViewGroup.LayoutParams(
            SizeUtils.dp2px(38f),
            SizeUtils.dp2px(38f)
        )
        // The placeholder shows while the image loads or if loading fails; dontAnimate turns off
        // Glide's transition.
        Glide.with(context).load(value)
            .apply(GlideOptions()
                .placeholder(R.mipmap.ic_placeholder_error)
                .dontAnimate()).into(v)
        addView(v)
    }

    fun addAvatars(images: List<String>) {
        avatarUrls.addAll(images)
        // Takes the URLs whose index runs from the current child count up to 8; with 7 children
        // and 4 new URLs (11 in total), only indices 7 and 8 get views.
        avatarUrls.filterIndexed { index, _ -> index in childCount until 9 }.forEach { addAvatarView(it) }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // at most 9 avatar views are added
        for (i in 0 until minOf(avatarUrls.size, 9)) {
            val childView = getChildAt(i)
            // Each avatar starts 30dp to the right of the previous one but is 38dp wide, so
            // neighbours overlap by 8dp.
            val cl = paddingLeft + SizeUtils.dp2px(30f) * i
            val ct = paddingTop
            val cr = cl + SizeUtils.dp2px(38f)
            val cb = ct + SizeUtils.dp2px(38f)
            childView.layout(cl, ct, cr, cb)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = 0
        var height = 0
        if (avatarUrls.size > 0) {
            val maxSize = if (avatarUrls.size > 9) 9 else avatarUrls.size
            val firstChild = getChildAt(0)
            firstChild.measure(widthMeasureSpec, heightMeasureSpec)
            // For n shown avatars of measured width w, the width is n*w minus 6dp for each gap,
            // plus padding; three 38dp-wide avatars give 114 - 12 = 102dp.
            width = paddingLeft + paddingRight + firstChild.measuredWidth * maxSize - (maxSize - 1) * SizeUtils.dp2px(6f)
            height = paddingTop + paddingBottom + firstChild.measuredHeight
        }
        // With no URLs the view measures 0 by 0.
        setMeasuredDimension(width, height)
    }

    fun setNewImages(images: List<String>) {
        avatarUrls.clear()
        avatarUrls.addAll(images)
        removeAllViews()
        // removeAllViews runs first so that child indices restart at zero and child i stays paired
        // with URL i.
        avatarUrls.filterIndexed { index, _ -> index < 9 }.forEach { addAvatarView(it) }
    }
}
