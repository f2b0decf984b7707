/*
 * Adds a helper that clips this image view to a rounded outline, turning the integer radius into a
 * float for the outline clipper.
 */
package com.jalnenor.storemodule.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import unnamed.ViewOutlineClipper

class CornerImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun setRoundCorner(radius: Int) {
        ViewOutlineClipper(this).clipToRoundedOutline(radius.toFloat())
    }
}
