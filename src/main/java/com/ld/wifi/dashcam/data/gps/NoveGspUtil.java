/*
 * Fetches GPS fixes as a list of RMCInfo strings through DashcamRepository, parses each
 * 27-character record into a GpsInfoBean, drops points that jump away from both neighbours, and
 * hands the rest to a NetCallBack as a JSON array. The record layout matches HsGspUtil's, but
 * coordinates here are degrees plus minutes. Parsing must come before filtering, since the filter
 * compares parsed coordinates.
 */
package com.ld.wifi.dashcam.data.gps;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.DashcamRepository;
import unnamed.LogHelper;
import unnamed.ResponseSubscriber;

public class NoveGspUtil {
    /**
     * Largest latitude or longitude gap, in degrees, at which two consecutive fixes still count as
     * neighbours; the check is inclusive.
     */
    private static final double MAX_ADJACENT_DELTA_DEGREES = 1.0d;

    /**
     * Takes a raw list of GpsInfoBean and returns either a new filtered list or the same list
     * object.
     */
    static List filterValidPoints(List points) {
        return filterIsolatedPoints(points);
    }

    /**
     * Same slicing as HsGspUtil: hemispheres at 0 and 9, altitude and speed as the last 5 and 3
     * digits; only 'S' and 'W' flip the sign.
     */
    public static GpsInfoBean convertGPSData(String data) {
        if (data.length() != 27) {
            throw new IllegalArgumentException("Invalid GPS data length");
        }
        char latHemisphere = data.charAt(0);
        char lonHemisphere = data.charAt(9);
        String latPart = data.substring(1, 9);
        String lonPart = data.substring(10, 19);
        String altitudePart = data.substring(19, 24);
        String speedPart = data.substring(24, 27);
        double latitude = convertLatitude(latPart);
        double longitude = convertLongitude(lonPart);
        int altitude = Integer.parseInt(altitudePart);
        int speed = Integer.parseInt(speedPart);
        if (latHemisphere == 'S') {
            latitude = -latitude;
        }
        if (lonHemisphere == 'W') {
            longitude = -longitude;
        }
        return new GpsInfoBean(latitude, longitude, altitude, speed);
    }

    // Degrees followed by minutes scaled by 10000 (DDMMmmmm)
    private static double convertLatitude(String latPart) {
        if (latPart.length() != 8) {
            throw new IllegalArgumentException("Invalid latitude length");
        }
        double degreePart = Double.parseDouble(latPart.substring(0, 2));
        double minutePart = Double.parseDouble(latPart.substring(2));
        // Minutes become degrees rounded to six places; Locale.US keeps a '.' decimal point so
        // parseDouble can read it back. E.g. "22321234": 22 + 32.1234/60 = 22.53539.
        String result = String.format(Locale.US, "%.6f", (minutePart / 10000.0d) / 60.0d);
        double fractionPart = Double.parseDouble(result);
        return degreePart + fractionPart;
    }

    // Degrees followed by minutes scaled by 10000 (DDDMMmmmm)
    private static double convertLongitude(String lonPart) {
        if (lonPart.length() != 9) {
            throw new IllegalArgumentException("Invalid longitude length");
        }
        double degreePart = Double.parseDouble(lonPart.substring(0, 3));
        double minutePart = Double.parseDouble(lonPart.substring(3));
        // E.g. "113571234": 113 + 57.1234/60, rounded to 0.952057, gives 113.952057.
        String result = String.format(Locale.US, "%.6f", (minutePart / 10000.0d) / 60.0d);
        double fractionPart = Double.parseDouble(result);
        return degreePart + fractionPart;
    }

    private static List<GpsInfoBean> filterIsolatedPoints(List<GpsInfoBean> points) {
        // With fewer than three points, none has two neighbours to judge it by, so the list is
        // returned as is.
        if (points.size() < 3) {
            return points;
        }
        List<GpsInfoBean> result = new ArrayList<>(points.size());
        int lastIndex = points.size() - 1;
        // Trace A,B,X,C,D where only X lies over a degree away: A keeps via B, B via A, X is
        // dropped, C keeps via D, D via C; five in, four out.
        for (int i = 0; i <= lastIndex; i++) {
            GpsInfoBean current = points.get(i);
            boolean hasPrev = i > 0 && isNearby(current, points.get(i - 1));
            boolean hasNext = i < lastIndex && isNearby(current, points.get(i + 1));
            // Keep a point only if it is near one of its neighbours; endpoints have a single neighbour.
            boolean keep = i == 0 ? hasNext : (i == lastIndex ? hasPrev : hasPrev || hasNext);
            if (keep) {
                result.add(current);
            }
        }
        // If every point was isolated, the unfiltered list comes back rather than an empty one.
        if (result.isEmpty()) {
            return points;
        }
        if (result.size() != points.size()) {
            LogHelper.INSTANCE.logDebug("NoveGspUtil filtered isolated GPS points: raw=" + points.size()
                    + " valid=" + result.size());
        }
        return result;
    }

    private static boolean isNearby(GpsInfoBean current, GpsInfoBean other) {
        double latDelta = Math.abs(current.getLatitude() - other.getLatitude());
        double lonDelta = Math.abs(current.getLongitude() - other.getLongitude());
        // The longitude gap is taken the short way round, so 179.5 and -179.8 differ by 0.7, not
        // 359.3.
        double normalizedLonDelta = Math.min(lonDelta, 360.0d - lonDelta);
        return latDelta <= MAX_ADJACENT_DELTA_DEGREES && normalizedLonDelta <= MAX_ADJACENT_DELTA_DEGREES;
    }

    public static void getGspInfo(String registerInfo, final NetCallBack netCallBack) {
        DashcamRepository dataRepository = new DashcamRepository();
        final List list = new ArrayList();
        // The callback receives the filtered list as JSON, "error:-1,..." if any record fails to
        // parse, or "error:-2,..." on request failure.
        dataRepository.getVideoGps2(1, 9945, registerInfo, new ResponseSubscriber<OnlineGpsInfo>() {
            @Override
            public void onNextResponse(OnlineGpsInfo gpsInfo) {
                try {
                    // A missing RMCInfo list leaves the result empty, which passes the filter
                    // unchanged and is reported as success with an empty JSON array.
                    if (gpsInfo.getRMCInfo() != null) {
                        for (int i = 0; i < gpsInfo.getRMCInfo().size(); i++) {
                            list.add(NoveGspUtil.convertGPSData(gpsInfo.getRMCInfo().get(i)));
                        }
                    }
                    List filtered = NoveGspUtil.filterValidPoints(list);
                    if (!filtered.isEmpty()) {
                        GpsInfoBean first = (GpsInfoBean) filtered.get(0);
                        LogHelper.INSTANCE.logDebug("NoveGspUtil GPS raw=" + list.size()
                                + " valid=" + filtered.size()
                                + " firstLat=" + first.getLatitude()
                                + " firstLng=" + first.getLongitude());
                    }
                    netCallBack.onResponseSuccess(new Gson().toJson(filtered));
                } catch (Exception e) {
                    LogHelper.INSTANCE.logDebug("NoveGspUtil GPS parse failed: " + e.getMessage());
                    netCallBack.onResponseError("error:-1," + e.getMessage());
                }
            }

            @Override
            public void onErrorResponse(Throwable throwable) {
                netCallBack.onResponseError("error:-2," + throwable.getMessage());
            }
        });
    }
}
