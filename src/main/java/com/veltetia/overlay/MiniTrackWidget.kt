/*
 * Draws a GPS track as a scaled polyline with a marker at the current position. setTrack reduces
 * the points to at most 200, maps the caller's index into the reduced list, and shows the view
 * only when two or more points remain. clear empties that state and hides the view. onDraw
 * recomputes the bounds on every frame and projects longitude to x and latitude to y linearly
 * inside a 6px padding. It then splits the line at the current index into two paths and draws a
 * dot and heading tick there.
 */
package com.veltetia.overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import unnamed.GpsInfo

/**
 * Small live track-snake widget for overlays.
 *
 * Draws a downsampled path in local lat/lng projection with:
 * - a lighter "remaining" segment (upcoming path)
 * - a bolder "traveled" segment (already completed path)
 * - a heading dot + mini heading line at the current point
 *
 * Input points (List<GpsInfo>) are downsampled to at most MAX_POINTS.
 */
class MiniTrackWidget @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : View(context, attrs) {

  private val traveledPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = Color.parseColor("#FF6B35")
    style = Paint.Style.STROKE
    strokeWidth = 3f
    strokeCap = Paint.Cap.ROUND
    strokeJoin = Paint.Join.ROUND
  }

  private val remainingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = Color.parseColor("#66FFFFFF")
    style = Paint.Style.STROKE
    strokeWidth = 2f
    strokeCap = Paint.Cap.ROUND
  }

  private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = Color.WHITE
    style = Paint.Style.FILL
  }

  private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = Color.parseColor("#99000000")
    style = Paint.Style.FILL
  }

  private var points: List<GpsInfo> = emptyList()
  /**
   * Here -1 means there is no current point: every point goes to the remaining path and no marker
   * is drawn.
   */
  private var currentIndex: Int = -1

  private data class GeoBounds(
    val minLat: Double,
    val maxLat: Double,
    val minLon: Double,
    val maxLon: Double
  ) {
    val latSpan: Double get() = maxLat - minLat
    val lonSpan: Double get() = maxLon - minLon

    companion object {
      /**
       * Requires a non-empty list, since first() throws on an empty one; onDraw calls this only
       * with two or more points.
       */
      fun fromPoints(points: List<GpsInfo>): GeoBounds {
        var minLat = points.first().latitudeValue
        var maxLat = minLat
        var minLon = points.first().longitudeValue
        var maxLon = minLon

        for (p in points) {
          minLat = min(minLat, p.latitudeValue)
          maxLat = max(maxLat, p.latitudeValue)
          minLon = min(minLon, p.longitudeValue)
          maxLon = max(maxLon, p.longitudeValue)
        }

        // Avoid zero-size bounds when all points share a coordinate.
        if (minLat == maxLat) {
          // Widening by 1e-4 on each side gives a point with a constant coordinate t = 0.5, so it
          // lands mid-range instead of causing a divide by zero.
          minLat -= 1e-4
          maxLat += 1e-4
        }
        if (minLon == maxLon) {
          minLon -= 1e-4
          maxLon += 1e-4
        }

        return GeoBounds(minLat, maxLat, minLon, maxLon)
      }
    }
  }

  fun clear() {
    points = emptyList()
    currentIndex = -1
    visibility = View.GONE
    invalidate()
  }

  fun setTrack(points: List<GpsInfo>, currentIndex: Int) {
    this.points = downsampleTo(points, MAX_POINTS)
    // Here points is the parameter, so the ratio uses the original size. Example: with 1000 points
    // and index 500 the result is 500 * 200 / 1000 = 100, and downsampled entry 100 is original
    // index 100 * 5 = 500.
    val scaledIndex =
      if (currentIndex >= 0 && points.size > MAX_POINTS) {
        (currentIndex * MAX_POINTS.toFloat() / points.size).toInt()
      } else {
        currentIndex
      }
    // This pulls indices past the end back to the last point and values below -1 up to -1. For an
    // empty list lastIndex is -1, so the result is -1.
    this.currentIndex = scaledIndex.coerceIn(-1, this.points.lastIndex)
    // Fewer than two points cannot form a line.
    visibility = if (this.points.size >= 2) View.VISIBLE else View.GONE
    invalidate()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    if (points.size < 2) return

    val w = width.toFloat()
    val h = height.toFloat()

    // Rounded semi-transparent background.
    canvas.drawRoundRect(0f, 0f, w, h, 8f, 8f, backgroundPaint)

    val bounds = GeoBounds.fromPoints(points)
    val padding = 6f

    fun sx(p: GpsInfo): Float {
      if (bounds.lonSpan == 0.0) return w / 2f
      val t = (p.longitudeValue - bounds.minLon) / bounds.lonSpan
      return padding + (t * (w - 2f * padding)).toFloat()
    }

    fun sy(p: GpsInfo): Float {
      if (bounds.latSpan == 0.0) return h / 2f
      // Invert: larger latitude goes UP.
      val t = (bounds.maxLat - p.latitudeValue) / bounds.latSpan
      return padding + (t * (h - 2f * padding)).toFloat()
    }

    val remaining = Path()
    val traveled = Path()

    var startedRemaining = false
    var startedTraveled = false

    // Example: with 5 points and currentIndex 2, the traveled path is 0-1-2 and the remaining path
    // is 2-3-4.
    for (i in points.indices) {
      val p = points[i]
      val x = sx(p)
      val y = sy(p)

      // The current point joins both paths, so they meet there. With currentIndex -1, the whole track is remaining.
      if (i <= currentIndex) {
        if (!startedTraveled) {
          traveled.moveTo(x, y)
          startedTraveled = true
        } else {
          traveled.lineTo(x, y)
        }
      }
      if (i >= currentIndex) {
        if (!startedRemaining) {
          remaining.moveTo(x, y)
          startedRemaining = true
        } else {
          remaining.lineTo(x, y)
        }
      }
    }

    // Draw remaining first (lighter), then traveled (bolder) on top.
    canvas.drawPath(remaining, remainingPaint)
    canvas.drawPath(traveled, traveledPaint)

    // Heading dot + mini heading line.
    if (currentIndex in points.indices) {
      val cur = points[currentIndex]
      val cx = sx(cur)
      val cy = sy(cur)
      canvas.drawCircle(cx, cy, 4f, markerPaint)
      drawHeading(canvas, cx, cy, cur.angleValue)
    }
  }

  private fun drawHeading(canvas: Canvas, cx: Float, cy: Float, angleDeg: Double) {
    // Convert to radians, with 0 pointing "up".
    val a = Math.toRadians(angleDeg - 90.0)
    val len = 10.0
    // With angle 0, a is -90°, cos is 0 and sin is -1, so the tick ends 10px above the dot because
    // screen y grows downward; 90 points it right.
    val x2 = cx + (len * cos(a)).toFloat()
    val y2 = cy + (len * sin(a)).toFloat()

    val p = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      color = Color.WHITE
      strokeWidth = 2f
    }
    canvas.drawLine(cx, cy, x2, y2, p)
  }

  companion object {
    private const val MAX_POINTS = 200

    private fun downsampleTo(points: List<GpsInfo>, maxPoints: Int): List<GpsInfo> {
      // When no reduction is needed, the input list itself is returned.
      if (points.size <= maxPoints) return points
      // Indices are i * step truncated. For example, 450 points give step 2.25 and pick 0, 2, 4,
      // 6, 9, and so on.
      val step = points.size.toFloat() / maxPoints.toFloat()
      val out = ArrayList<GpsInfo>(maxPoints)
      for (i in 0 until maxPoints) {
        // This keeps a float-rounded index inside the list.
        val idx = (i * step).toInt().coerceAtMost(points.lastIndex)
        out.add(points[idx])
      }
      return out
    }
  }
}
