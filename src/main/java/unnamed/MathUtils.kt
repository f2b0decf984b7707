package unnamed

import kotlin.math.roundToLong

/** Rounding for the AR export overlay's log lines and speed text. */
object MathUtils {
    /** value rounded to two decimals (298.0799 gives 298.08). */
    @JvmStatic
    fun roundFloat(value: Float): Float = if (value.isFinite()) (value * 100f).roundToLong() / 100f else value

    /** value rounded to a whole number; NaN gives 0. */
    @JvmStatic
    fun roundDouble(value: Double): Long = if (value.isNaN()) 0L else Math.round(value)
}
