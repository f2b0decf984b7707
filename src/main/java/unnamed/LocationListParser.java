/*
 * Turns a JSON array of location objects into GpsInfo records. parseLocations walks the array,
 * parseLocation maps each object's fields and uses defaults for missing keys, and the whole list
 * passes through TrackFilter before it is returned. The private constructor makes INSTANCE the
 * only entry point.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocationListParser {
    @NonNull
    public static final LocationListParser INSTANCE = new LocationListParser();

    private LocationListParser() {
    }

    @NonNull
    public final List<GpsInfo> parseLocations(@NonNull String json) throws JSONException {
        vv4.p(json, "json");
        JSONArray jsonArray = new JSONArray(json);
        ArrayList<GpsInfo> result = new ArrayList<>(jsonArray.length());
        int size = jsonArray.length();
        for (int i = 0; i < size; ++i) {
            // getJSONObject throws JSONException when an element is not an object, so one bad
            // entry stops the whole parse.
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            vv4.m(jsonObject);
            result.add(parseLocation(jsonObject));
        }
        return TrackFilter.INSTANCE.filter(result);
    }

    private final GpsInfo parseLocation(JSONObject js) {
        double lat = js.optDouble("lat", 0.0);
        double lon = js.optDouble("lon", 0.0);
        String latDir = js.optString("latDir", "N");
        vv4.o(latDir, "optString(...)");
        String lonDir = js.optString("lonDir", "E");
        vv4.o(lonDir, "optString(...)");
        double angle = js.optDouble("angle", 0.0);
        double speed = js.optDouble("speed", 0.0);
        String unit = js.optString("unit", "km/h");
        vv4.o(unit, "optString(...)");
        long dtAppServer = js.optLong("t", 0L);
        double altitude = js.optDouble("altitude", 0.0);
        // Missing fields fall back to 0, N, E and km/h, and a missing t gives a timestamp of 0.
        return new GpsInfo(lat, lon, latDir, lonDir, angle, speed, unit, dtAppServer, null, altitude, 0, 0.0, 0.0, 0.0, 15616, null);
    }
}
