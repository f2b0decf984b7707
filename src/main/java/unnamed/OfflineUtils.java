/*
 * Stores a region name as the UTF-8 bytes of a one-field JSON object, reads it back, and derives a
 * camera position from an offline region definition. Both codec methods catch every exception and
 * return null instead: decodeRegionName does so silently, encodeRegionName after logging the
 * message.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.offline.OfflineRegionDefinition;

import org.json.JSONObject;

public class OfflineUtils {

    private static final String REGION_NAME_KEY = "FIELD_REGION_NAME";

    private static final String UTF8_NAME = "UTF-8";

    public static String decodeRegionName(@NonNull byte[] metadata) {
        try {
            String json = new String(metadata, UTF8_NAME);
            JSONObject jsonObject = new JSONObject(json);
            // getString throws when the key is absent, so metadata without the name, or text that
            // is not a JSON object, yields null.
            return jsonObject.getString(REGION_NAME_KEY);
        } catch (Exception exception) {
            return null;
        }
    }

    public static byte[] encodeRegionName(String regionName) {
        byte[] metadata = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(REGION_NAME_KEY, regionName);
            String json = jsonObject.toString();
            metadata = json.getBytes(UTF8_NAME);
        } catch (Exception exception) {
            Log.e("OfflineUtils", "Failed to encode metadata: " + exception.getMessage());
        }
        return metadata;
    }

    /**
     * Centres on the middle of the region's bounds at its minimum zoom.
     */
    public static CameraPosition toCameraPosition(OfflineRegionDefinition definition) {
        return new CameraPosition.Builder()
                .target(definition.getBounds().getCenter())
                .zoom(definition.getMinZoom())
                .build();
    }
}
