/*
 * Static helpers for a Mapbox map screen: they draw a speed info bubble into a bitmap, test
 * whether a coordinate lies inside any given offline region, split region names into a name and a
 * trailing number, split and convert speed strings, measure distances, turn a distance into a zoom
 * level, and derive a route's starting heading. The class keeps no state beyond one radius
 * constant. The heading path runs from computeInitBearing through findFirstMoveIndex and
 * distanceMeters, then computeDistanceMeters, bearingDegrees and circularMean.
 */
package com.jalnenor.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalnenor.common_constant.CommonController;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.BubbleLayout;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.offline.OfflineRegion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MapUtils {

    /**
     * Puts the feature's "speed" string property into the bubble's description through
     * bubbleLayoutTextFormat, so the format must take one string argument. It measures once to
     * place the arrow, then generate measures again and draws.
     */
    public static Bitmap generateBitmap(Context context, Feature feature, String bubbleLayoutTextFormat) {
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(context)
                .inflate(R.layout.map_symbol_layer_info_window_layout, null);

        TextView tvSpeed = bubbleLayout.findViewById(R.id.info_window_description);
        String speed = feature.getStringProperty("speed");
        tvSpeed.setText(String.format(bubbleLayoutTextFormat, speed));
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bubbleLayout.measure(measureSpec, measureSpec);

        float measuredWidth = bubbleLayout.getMeasuredWidth();
        // The width is only known after measure. For example, a 120 px wide bubble puts the arrow
        // at 55.
        bubbleLayout.setArrowPosition(measuredWidth / 2 - 5);

        return generate(bubbleLayout);
    }

    /**
     * Measures with no limits so the view takes its natural size, lays it out at the origin with
     * that size, and draws it onto a transparent ARGB_8888 bitmap. A view that measures zero wide
     * or high makes createBitmap throw.
     */
    public static Bitmap generate(View view) {
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(measureSpec, measureSpec);

        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();

        // draw uses the layout bounds; without this call the view and its children have no
        // position or size to draw into.
        view.layout(0, 0, measuredWidth, measuredHeight);
        Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Stops at the first region whose definition bounds hold the point. A null or empty array
     * gives false.
     */
    public static boolean decideLatLngRange(double lat, double lng, OfflineRegion[] regions) {
        boolean result = false;
        if (regions == null || regions.length == 0) {
            return false;
        }
        for (OfflineRegion item : regions) {
            LatLngBounds latLngBounds = item.getDefinition().getBounds();
            result = isLatLngInBounds(lat, lng, latLngBounds);

            if (result) {
                break;
            }
        }
        return result;
    }

    public static boolean isLatLngInBounds(double lat, double lng,
                                           LatLngBounds latLngBounds) {
        // Edges count as inside. Longitude is checked as a plain interval from the south-west
        // corner to the north-east corner.
        return lat >= latLngBounds.getSouthWest().getLatitude()
                && lat <= latLngBounds.getNorthEast().getLatitude()
                && lng >= latLngBounds.getSouthWest().getLongitude()
                && lng <= latLngBounds.getNorthEast().getLongitude();
    }

    /**
     * Cuts at the last colon: "Paris:1700" becomes "Paris", and "a:b:c" becomes "a:b". A name with
     * no colon comes back unchanged.
     */
    public static String getMapName(String name) {
        if (name.contains(":")) {
            int lastIndex = name.lastIndexOf(":");
            Log.i("bieji", "getMapName name:" + name + " length:" + name.length() + "index:" + lastIndex);
            name = name.substring(0, lastIndex);
        }
        return name;
    }

    /**
     * Parses the text after the last colon, so "Paris:1700" gives 1700. With no colon, or a
     * trailing colon, it gives 100000. A suffix that is not a number makes Long.parseLong throw
     * NumberFormatException.
     */
    public static Long getMapDownloadTime(String name) {
        if (name.contains(":")) {
            int lastIndex = name.lastIndexOf(":");
            Log.i("bieji", "getMapDownloadTime name:" + name + " length:" + name.length() + " index:" + lastIndex);
            if ((lastIndex + 1) == name.length()) {
                return 100000L;
            }
            return Long.parseLong(name.substring(lastIndex + 1, name.length()));
        } else {
            return 100000L;
        }
    }

    /**
     * The marker search runs on a lowercased copy, but the slice is taken from the original text.
     * "km" is checked before "mp". Type 0 keeps the part before the last marker ("60KMH" gives
     * "60"). Any other type keeps the marker and the rest ("KMH", rewritten to "KM/H"). With no
     * marker, the whole input is returned.
     */
    public static String getSpeedUnit(String speeds, int type) {
        String speed = speeds.toLowerCase();
        String unit = speeds;
        int unitIndex;
        if (type == 0) {

            if (speed.contains("km")) {
                unitIndex = speed.lastIndexOf("km");
                unit = speeds.substring(0, unitIndex);
            } else if (speed.contains("mp")) {
                unitIndex = speed.lastIndexOf("mp");
                unit = speeds.substring(0, unitIndex);
            }
        } else {
            if (speed.contains("km")) {
                unitIndex = speed.lastIndexOf("km");
                unit = speeds.substring(unitIndex, speeds.length());
            } else if (speed.contains("mp")) {
                unitIndex = speed.lastIndexOf("mp");
                unit = speeds.substring(unitIndex, speeds.length());
            }

        }

        // Only the exact uppercase "KMH" is rewritten; "kmh" passes through unchanged.
        if (unit.contains("KMH")) {
            unit = unit.replace("KMH", "KM/H");
        }
        return unit;
    }

    /**
     * A speed that already holds "km" or "mp" is returned as it is. A bare number is kept for a km
     * unit and gives "" for a unit with neither marker.
     */
    public static String getSpeedByUnit(String speed, String speedUnit) {
        String temp = speed;
        Log.i("speedUnit", "speedUnit:" + speedUnit + "  " + speed);
        speed = speed.toLowerCase();
        speedUnit = speedUnit.toLowerCase();

        if (!speed.contains("km") && !speed.contains("mp")) {
            if (speedUnit.contains("km")) {
                speed = temp;
            } else {
                speed = "";
            }

            // This runs after the block above and replaces its "" for mph units. It divides by the
            // km-per-mile factor and rounds, so "100" becomes 62.137, then 62. Integer.parseInt
            // rejects "60.5", so such values fall to the catch and come back unchanged.
            if (speedUnit.contains("mp")) {
                try {
                    // km/h to mph
                    int mph = (int) Math.round(Integer.parseInt(temp) / 1.60934);

                    speed = "" + mph;
                } catch (Exception e) {
                    // not a number: keep the original value
                    speed = temp;
                }
            }
        } else {
            speed = temp;
        }
        return speed;
    }

    /**
     * Haversine on a sphere of mean radius 6371000 m. a is the haversine of the central angle and
     * c is that angle in radians, so the result is in meters.
     */
    public static double haversine(final LatLng source, final LatLng end) {
        final double radius = 6371000; // meters
        final double sourceLat = Math.toRadians(source.getLatitude());
        final double endLat = Math.toRadians(end.getLatitude());
        final double deltaLat = Math.toRadians(end.getLatitude()
                - source.getLatitude());
        final double deltaLong = Math.toRadians(end.getLongitude()
                - source.getLongitude());
        final double a = Math.sin(deltaLat / 2) * Math.sin(deltaLat / 2)
                + Math.sin(deltaLong / 2)
                * Math.sin(deltaLong / 2)
                * Math.cos(sourceLat)
                * Math.cos(endLat);
        final double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        final double distance = radius * c;
        return distance;
    }

    /*
     * Maps a distance in meters linearly onto a zoom level between 10 and 18.
     */
    public static float calculateZoomLevel(final double distance) {
        final double distance_trbl = 0.0;
        final double distance_max = 10000.0;
        final float zoom_trbl = 10.0f; // lowest zoom level
        final float zoom_max = 18.0f; // highest zoom level
        // With the 0..10000 m range, 0 m gives 18, 5000 m gives 14, and 10000 m gives 10.
        float zoomfloat = (float) (zoom_max - (((distance - distance_trbl) / distance_max)
                * (zoom_max - zoom_trbl)));
        // Clamps values outside the range. For example, 20000 m gives 2, raised to 10, and a
        // negative distance would give over 18, lowered to 18.
        return Math.max(zoom_trbl, Math.min(zoom_max, zoomfloat));

    }

    /**
     * Two points 2500 m apart give 18 - 0.25 * 8 = 16.
     */
    public static float updateMapZoom(LatLng source,LatLng latLng) {

        float zoom = 0.0f;
        double distance = MapUtils.haversine(source, latLng);
        zoom = calculateZoomLevel(distance);
        return zoom;
    }

    /**
     * Uses Android's Location.distanceTo, which returns a float in meters on an ellipsoid, then
     * widens it to double. The empty provider name is only a label. Route segment lengths in
     * computeInitBearing come from here.
     */
    public static double computeDistance(LatLng fromLatLng, LatLng destaeLatLng) {
        Location fromLocation = new Location("");
        fromLocation.setLatitude(fromLatLng.getLatitude());
        fromLocation.setLongitude(fromLatLng.getLongitude());

        Location destinationLocation = new Location("");
        destinationLocation.setLatitude(destaeLatLng.getLatitude());
        destinationLocation.setLongitude(destaeLatLng.getLongitude());

        float distanceInMeters = fromLocation.distanceTo(destinationLocation);
        return distanceInMeters;
    }

    private static final double EARTH_RADIUS_KM = 6371.0;

    /**
     * Same haversine as haversine(), but it takes raw degrees and uses a kilometre radius, then
     * scales the result back to meters.
     */
    public static double calculateDistance(double lat1, double lon1, double lat2, double lon2) {
        double lat1Rad = Math.toRadians(lat1);
        double lon1Rad = Math.toRadians(lon1);
        double lat2Rad = Math.toRadians(lat2);
        double lon2Rad = Math.toRadians(lon2);

        double dlat = lat2Rad - lat1Rad;
        double dlon = lon2Rad - lon1Rad;

        double a = Math.sin(dlat / 2) * Math.sin(dlat / 2) +
                Math.cos(lat1Rad) * Math.cos(lat2Rad) *
                        Math.sin(dlon / 2) * Math.sin(dlon / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return (EARTH_RADIUS_KM * c) * 1000;
    }

    /**
     * True only when the default locale language is "vi" and
     * CommonController.INSTANCE.getMIsKaCam() also returns true.
     */
    public static boolean isVietnameseArea() {
        boolean isVietnam = Locale.getDefault().getLanguage().equalsIgnoreCase("vi");
        if (isVietnam && CommonController.INSTANCE.getMIsKaCam()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The match is case-insensitive and needs both substrings, so "M550 Max" gives "MPH". A null
     * or empty name, or one missing either part, gives "KM/H".
     */
    public static String getSpeedUnitDefValue(String modelName) {
        if (modelName != null && !"".equals(modelName) && modelName.toLowerCase().contains("m550") && modelName.toLowerCase().contains("max")) {
            return "MPH";
        }
        return "KM/H";
    }

    /**
     * compute the direction
     */
    public static double computeInitBearing(List<Point> route, double minMoveM, int maxSegmentsAvg) {
        // With fewer than two points the result is 0. If no point ever gets minMoveM from the
        // start, findFirstMoveIndex returns 0 and the first segment's bearing is used.
        if (route == null || route.size() < 2) return 0;
        int idx = findFirstMoveIndex(route, minMoveM);
        if (idx <= 0) {
            return bearingDegrees(route.get(0), route.get(1));
        }
        // cumulate the first few segments, get the average heading
        List<Double> bearings = new ArrayList<>();
        // Starts with the segment that reaches the first moved point. For example, idx 3 starts
        // with segment 2 to 3.
        int start = Math.max(0, idx - 1);
        // Stops at the route's end or once maxSegmentsAvg bearings are collected. Segments shorter
        // than minMoveM are skipped. If maxSegmentsAvg is zero or less, nothing is collected and
        // the code falls back to the first segment.
        for (int i = start; i + 1 < route.size() && bearings.size() < maxSegmentsAvg; i++) {
            Point p1 = route.get(i), p2 = route.get(i + 1);
            if (computeDistanceMeters(p1, p2) >= minMoveM) {
                bearings.add(bearingDegrees(p1, p2));
            }
        }
        if (bearings.isEmpty()) {
            return bearingDegrees(route.get(0), route.get(1));
        }
        // A circular mean is needed so that 350 and 10 average to 0, not 180.
        return circularMean(bearings);
    }

    public static double computeDistanceMeters(Point a, Point b) {
        LatLng la = new LatLng(a.latitude(), a.longitude());
        LatLng lb = new LatLng(b.latitude(), b.longitude());
        return MapUtils.computeDistance(la, lb);
    }

    /**
     * Sums unit vectors and takes their direction. atan2 gives -180 to 180, and the shift maps
     * that into 0 to 360. For [350, 10] the sines cancel and the cosines add to about 1.97, which
     * gives 0.
     */
    public static double circularMean(List<Double> degs) {
        if (degs == null || degs.isEmpty()) return 0;
        double sumSin = 0, sumCos = 0;
        for (double d : degs) {
            double r = Math.toRadians(d);
            sumSin += Math.sin(r);
            sumCos += Math.cos(r);
        }
        double mean = Math.toDegrees(Math.atan2(sumSin, sumCos));
        return (mean + 360) % 360;
    }

    /**
     * Distance is measured from the first point, not from the one before, so many short steps
     * still count once their total drift reaches the threshold. The search starts at 1, so 0 only
     * ever means "not found".
     */
    public static int findFirstMoveIndex(List<Point> route, double minMoveMeters) {
        if (route == null || route.size() < 2) return 0;
        Point start = route.get(0);
        for (int i = 1; i < route.size(); i++) {
            Point p = route.get(i);
            if (distanceMeters(start, p) >= minMoveMeters) {
                return i;
            }
        }
        return 0;
    }

    //  haversine for distance
    public static double distanceMeters(Point a, Point b) {
        double R = 6371000; // meters
        double lat1 = Math.toRadians(a.latitude());
        double lat2 = Math.toRadians(b.latitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.longitude() - a.longitude());

        double sinDLat = Math.sin(dLat / 2);
        double sinDLon = Math.sin(dLon / 2);
        // Math.min keeps the asin argument at or below 1 when rounding pushes it just over for
        // almost antipodal points.
        double c = 2 * Math.asin(Math.min(1.0, Math.sqrt(sinDLat * sinDLat + Math.cos(lat1) * Math.cos(lat2) * sinDLon * sinDLon)));
        return R * c;
    }

    // bearing for two points
    public static double bearingDegrees(Point a, Point b) {
        double lat1 = Math.toRadians(a.latitude());
        double lat2 = Math.toRadians(b.latitude());
        double dLon = Math.toRadians(b.longitude() - a.longitude());

        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        double brng = Math.atan2(y, x);
        brng = Math.toDegrees(brng);
        // atan2 returns -180 to 180, and adding 360 before the modulo maps -90 to 270.
        return (brng + 360) % 360;
    }


}
