/*
 * Draws a car icon on a Mapbox style and slides it between GPS points. The Builder collects the
 * style, icon and start point. The constructor adds the icon image, a GeoJSON point source and a
 * symbol layer that reads that source. animateFromTo then rewrites the source's point on each
 * animation frame for one second. remove cancels any running slide and takes the layer, source and
 * image off the style.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

/**
 * The car icon of a route map: one symbol layer over its own GeoJSON point source on a loaded map
 * style. animateFromTo slides the car from one GPS point to the next over one second (the players
 * report one point per second); remove takes layer, source and icon off the style.
 */
class CarMarker private constructor(
    private val style: Style?,
    icon: Drawable?,
    latitude: Double,
    longitude: Double
) {
    /**
     * The source is created even when the style is null. Its first point is the builder's
     * position, which defaults to 0,0. Point.fromLngLat takes longitude first.
     */
    private val source = GeoJsonSource(SOURCE_ID, Point.fromLngLat(longitude, latitude))
    private var animator: ValueAnimator? = null

    /**
     * With a null style nothing is added to any map, though animateFromTo still updates this
     * detached source.
     */
    init {
        style?.let { s ->
            if (icon != null) s.addImage(IMAGE_ID, icon)
            // The image and source must exist before the layer that names them through IMAGE_ID
            // and SOURCE_ID.
            s.addSource(source)
            s.addLayer(
                SymbolLayer(LAYER_ID, SOURCE_ID).withProperties(
                    PropertyFactory.iconImage(IMAGE_ID),
                    PropertyFactory.iconAllowOverlap(true),
                    PropertyFactory.iconIgnorePlacement(true)
                )
            )
        }
    }

    fun animateFromTo(fromLongitude: Double, fromLatitude: Double, toLongitude: Double, toLatitude: Double) {
        // Cancelling first keeps two animators from writing to the source in turn. The new slide
        // jumps to its from point, not to where the old slide stopped.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = ANIMATION_MS
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val fraction = animation.animatedFraction.toDouble()
                source.setGeoJson(
                    Point.fromLngLat(
                        fromLongitude + (toLongitude - fromLongitude) * fraction,
                        fromLatitude + (toLatitude - fromLatitude) * fraction
                    )
                )
            }
            start()
        }
    }

    fun remove() {
        animator?.cancel()
        animator = null
        val mapStyle = style ?: return
        // On a style that is not fully loaded nothing is removed. The layer goes before the source
        // it reads from.
        if (!mapStyle.isFullyLoaded) return
        mapStyle.removeLayer(LAYER_ID)
        mapStyle.removeSource(SOURCE_ID)
        mapStyle.removeImage(IMAGE_ID)
    }

    /**
     * Unset fields stay null, or 0.0 for the position.
     */
    class Builder {
        private var style: Style? = null
        private var icon: Drawable? = null
        private var latitude = 0.0
        private var longitude = 0.0

        fun setStyle(style: Style?) = apply { this.style = style }
        fun setIcon(icon: Drawable?) = apply { this.icon = icon }
        fun setLatitude(latitude: Double) = apply { this.latitude = latitude }
        fun setLongitude(longitude: Double) = apply { this.longitude = longitude }
        fun build() = CarMarker(style, icon, latitude, longitude)
    }

    private companion object {
        const val SOURCE_ID = "car-marker-source"
        const val LAYER_ID = "car-marker-layer"
        const val IMAGE_ID = "car-marker-image"
        const val ANIMATION_MS = 1000L
    }
}
