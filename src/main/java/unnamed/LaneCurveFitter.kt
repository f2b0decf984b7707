package unnamed

/**
 * Smooths the sampled left and right lane lines of the AR export: each side is fitted with a
 * least-squares quadratic x(y) (as is with fewer than three samples), read back at the samples'
 * y values, and bent sideways by horizonOffset, fully at the far (smallest y) end and not at all at
 * the near end.
 */
object LaneCurveFitter {

    data class LaneCurve(val leftPoints: List<CurvePoint>, val rightPoints: List<CurvePoint>)

    fun fit(leftSamples: List<CurvePoint>, rightSamples: List<CurvePoint>, horizonOffset: Float): LaneCurve {
        val all = leftSamples + rightSamples
        val nearY = all.maxOfOrNull { it.y } ?: 0f
        val farY = all.minOfOrNull { it.y } ?: 0f
        return LaneCurve(bend(fitSide(leftSamples), nearY, farY, horizonOffset), bend(fitSide(rightSamples), nearY, farY, horizonOffset))
    }

    private fun fitSide(samples: List<CurvePoint>): List<CurvePoint> {
        if (samples.size < 3) return samples
        // Normal equations of x = a + b*y + c*y^2.
        val s = DoubleArray(5)
        val t = DoubleArray(3)
        samples.forEach { p ->
            var yp = 1.0
            for (k in 0..4) {
                s[k] += yp
                if (k < 3) t[k] += p.x * yp
                yp *= p.y
            }
        }
        val m = arrayOf(
            doubleArrayOf(s[0], s[1], s[2], t[0]),
            doubleArrayOf(s[1], s[2], s[3], t[1]),
            doubleArrayOf(s[2], s[3], s[4], t[2]),
        )
        for (col in 0..2) {
            val pivot = (col..2).maxByOrNull { kotlin.math.abs(m[it][col]) } ?: col
            if (kotlin.math.abs(m[pivot][col]) < 1e-12) return samples
            val tmp = m[col]; m[col] = m[pivot]; m[pivot] = tmp
            for (row in 0..2) {
                if (row == col) continue
                val f = m[row][col] / m[col][col]
                for (k in col..3) m[row][k] -= f * m[col][k]
            }
        }
        val a = m[0][3] / m[0][0]
        val b = m[1][3] / m[1][1]
        val c = m[2][3] / m[2][2]
        return samples.map { p -> CurvePoint((a + b * p.y + c * p.y * p.y).toFloat(), p.y) }
    }

    private fun bend(points: List<CurvePoint>, nearY: Float, farY: Float, offset: Float): List<CurvePoint> {
        val span = nearY - farY
        if (offset == 0f || span <= 0f) return points
        return points.map { p ->
            val t = ((nearY - p.y) / span).coerceIn(0f, 1f)
            CurvePoint(p.x + offset * t * t, p.y)
        }
    }
}
