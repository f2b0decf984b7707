/*
 * Publishes GPS fixes as LiveData: while it has at least one active observer it registers a
 * listener with the system LocationManager for the GPS provider, and each new fix becomes the
 * current value. When the last active observer goes away the listener is removed. get returns one
 * shared instance.
 */
package cn.com.jalnenor.dashcam.model.bean.hi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;

public class LocationLiveData extends LiveData<Location> {

    private static LocationLiveData sInstance;
    private LocationManager locationManager;

    /**
     * setValue must run on the main thread; updates are requested in onActive, which LiveData
     * calls on the main thread, and this request form delivers callbacks on the calling thread's
     * looper. Status and provider callbacks are ignored.
     */
    private SimpleLocationListener listener = new SimpleLocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            setValue(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationLiveData(Context context) {
        locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
    }

    @MainThread
    public static LocationLiveData get(Context context) {
        if (sInstance == null) {
            // The application context is used so the static instance does not hold an Activity.
            sInstance = new LocationLiveData(context.getApplicationContext());
        }
        return sInstance;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onActive() {
        // Zero minimum time and zero minimum distance ask for every fix; the annotation only
        // silences lint, and without location permission the call throws SecurityException.
        locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, 0L, 0F, (LocationListener) listener);
    }

    @Override
    protected void onInactive() {
        locationManager.removeUpdates((LocationListener) listener);
    }

    interface SimpleLocationListener extends LocationListener {
        void onLocationChanged(Location l);
    }
}
