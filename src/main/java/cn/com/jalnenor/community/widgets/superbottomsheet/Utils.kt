/*
 * Helpers for the bottom sheet: SDK version checks that include the bound itself, and a colour
 * whose alpha falls as the ratio rises.
 */
package cn.com.jalnenor.community.widgets.superbottomsheet

import android.graphics.Color
import android.os.Build

internal fun hasMinimumSdk(minimumSdk: Int): Boolean{
    return Build.VERSION.SDK_INT >= minimumSdk
}

internal fun hasMaximumSdk(maximumSdk: Int): Boolean{
    return Build.VERSION.SDK_INT <= maximumSdk
}

/**
 * Keeps the RGB of to and sets alpha to 255 minus 255 × ratio, so ratio 0 is opaque and ratio 0.5
 * gives 127.
 */
internal fun calculateColor(to: Int, ratio: Float): Int {
    return Color.argb((MAX_ALPHA - (MAX_ALPHA * ratio)).toInt(), Color.red(to), Color.green(to), Color.blue(to))
}
