/*
 * Shows a speed as white, shadowed 22sp text with one decimal and a unit, or "--" when the speed
 * is null.
 */
package com.veltetia.overlay

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class SpeedWidget @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

  init {
    setTextColor(0xFFFFFFFF.toInt())
    textSize = 22f
    setShadowLayer(4f, 1f, 1f, 0xFF000000.toInt())
    gravity = Gravity.CENTER_VERTICAL
  }

  fun showSpeed(speedValue: Double?, unit: String?) {
    if (speedValue != null) {
      // A null or blank unit falls back to km/h.
      val unitToUse = when {
        unit == null -> "km/h"
        unit.isBlank() -> "km/h"
        else -> unit
      }

      // Uses the default locale, so some locales print a comma. Example: 12.345 with "mph" gives
      // "12.3 mph".
      text = String.format("%.1f %s", speedValue, unitToUse)
      return
    }
    text = "--"
  }
}
