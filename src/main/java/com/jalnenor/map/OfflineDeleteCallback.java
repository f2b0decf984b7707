/*
 * Receives the result of deleting an offline region after a cancelled download; success does
 * nothing and an error is only logged.
 */
package com.jalnenor.map;

import android.util.Log;

import com.mapbox.mapboxsdk.offline.OfflineRegion;

class OfflineDeleteCallback implements OfflineRegion.OfflineRegionDeleteCallback {

    final MapActivity mapActivity;

    OfflineDeleteCallback(MapActivity mapActivity) {
        this.mapActivity = mapActivity;
    }

    @Override
    public void onDelete() {
    }

    @Override
    public void onError(String error) {
        Log.e("bieji", "Error: " + error);
    }
}
