package unnamed;

import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.mapbox.mapboxsdk.offline.OfflineRegionDefinition;

/**
 * How an offline region is previewed: with the style its tiles were downloaded for, at the lowest
 * zoom of the download (the zoom the area was picked at).
 */
public final class RegionPreviewUtils {

    private static final String STYLE_DARK = "mapbox://styles/mapbox/dark-v10";
    private static final String STYLE_LIGHT = "mapbox://styles/mapbox/streets-v11";
    private static final double DEFAULT_ZOOM = 10;

    private RegionPreviewUtils() {
    }

    /** The region's own style; the day or night style when the region has none. */
    public static String getPreviewStyleUrl(OfflineRegion region) {
        OfflineRegionDefinition definition = region != null ? region.getDefinition() : null;
        if (definition != null && definition.getStyleURL() != null) {
            return definition.getStyleURL();
        }
        return ThemeUtils3.isDark() ? STYLE_DARK : STYLE_LIGHT;
    }

    /** The lowest zoom the region was downloaded for. */
    public static double getPreviewZoom(OfflineRegion region) {
        OfflineRegionDefinition definition = region != null ? region.getDefinition() : null;
        if (definition == null) {
            return DEFAULT_ZOOM;
        }
        return definition.getMinZoom();
    }
}
