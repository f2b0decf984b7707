/*
 * Accepts a keyboard edit only if the text it would produce is empty or parses to an integer no
 * greater than maxValue. It rebuilds that text first; returning "" drops the edit and returning
 * null keeps it.
 */
package com.jalnenor.fourth.utils

import android.text.InputFilter
import android.text.Spanned

class MaxValueFilter(private val maxValue: Int) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val builder = StringBuilder(dest)
        builder.replace(dstart, dend, source.subSequence(start, end).toString())
        val newText = builder.toString()
        // Text that is not a valid Int, such as "-" or a number that overflows Int, returns "" and
        // is blocked. With maxValue 59, typing "6" after "5" gives 56 (kept), but typing it after
        // "6" gives 66 (dropped).
        return if (newText.isEmpty() || (newText.toIntOrNull() ?: return "") <= maxValue) {
            null
        } else {
            ""
        }
    }
}
