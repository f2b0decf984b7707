/*
 * Fetches a batch of GPS fixes through DashcamRepository as one semicolon-separated text response,
 * turns each fixed-width record into a GpsInfoBean, and reports the whole batch as a JSON array
 * through a NetCallBack. getGspInfo drives the flow, convertGPSData parses one record, and the two
 * convert helpers scale the coordinate digits. One bad record fails the whole batch.
 */
package com.ld.wifi.dashcam.data.gps;

import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.DashcamRepository;
import unnamed.ResponseSubscriber;

public class HsGspUtil {
    public static GpsInfoBean convertGPSData(String data) {
        Log.i("bieji", "gpsData:" + data);
        // Records are fixed-width, 27 characters: hemisphere, 8 latitude digits, hemisphere, 9
        // longitude digits, 5 altitude digits, 3 speed digits. Any other length is rejected before
        // slicing.
        if (data.length() != 27) {
            throw new IllegalArgumentException("Invalid GPS data length");
        }
        char latHemisphere = data.charAt(0);
        char lonHemisphere = data.charAt(9);
        String latPart = data.substring(1, 9);
        String lonPart = data.substring(10, 19);
        String altitudePart = data.substring(19, 24);
        String speedPart = data.substring(24, 27);
        System.out.println("latPart:" + latPart);
        System.out.println("lonPart:" + lonPart);
        System.out.println("altitudePart:" + altitudePart);
        System.out.println("speedPart:" + speedPart);
        double latitude = convertLatitude(latPart);
        double longitude = convertLongitude(lonPart);
        int altitude = Integer.parseInt(altitudePart);
        int speed = Integer.parseInt(speedPart);
        // Only 'S' and 'W' negate; any other hemisphere character leaves the value positive.
        if (latHemisphere == 'S') {
            latitude = -latitude;
        }
        if (lonHemisphere == 'W') {
            longitude = -longitude;
        }
        return new GpsInfoBean(latitude, longitude, altitude, speed);
    }

    private static double convertLatitude(String latPart) {
        if (latPart.length() != 8) {
            throw new IllegalArgumentException("Invalid latitude length");
        }
        // Plain decimal degrees scaled by a million, e.g. "22543210" gives 22.54321; parseDouble
        // throws on non-numeric text.
        return Double.parseDouble(latPart) / 1000000.0d;
    }

    private static double convertLongitude(String lonPart) {
        if (lonPart.length() != 9) {
            throw new IllegalArgumentException("Invalid longitude length");
        }
        return Double.parseDouble(lonPart) / 1000000.0d;
    }

    /**
     * Each call builds its own repository and result list. The callback gets the JSON text on
     * success, "error:-1,..." when any record fails to parse, or "error:-2,..." when the request
     * itself fails.
     */
    public static void getGspInfo(String registerInfo, final NetCallBack netCallBack) {
        DashcamRepository dataRepository = new DashcamRepository();
        final List list = new ArrayList();
        dataRepository.getVideoGpsHs2("gpsdata", registerInfo, new ResponseSubscriber<String>() {
            @Override
            public void onNextResponse(String response) {
                try {
                    // Records are separated by ';', the last segment is not a record
                    String[] records = response.split(";");
                    for (int i = 0; i < records.length - 1; i++) {
                        Log.i("bieji", "getRMCInfo:" + records[i]);
                        list.add(HsGspUtil.convertGPSData(records[i]));
                    }
                    netCallBack.onResponseSuccess(new Gson().toJson(list));
                } catch (Exception e) {
                    e.printStackTrace();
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
