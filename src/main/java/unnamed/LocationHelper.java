/*
 * Looks up the device position and turns it into place names. getLastLocation() asks the GPS
 * provider for its last known fix and falls back to the network provider. The address helpers
 * reverse-geocode a latitude and longitude through getAddress(). One instance, built from the
 * application context, is kept in a static field and returned by every getInstance() call. Callers
 * must request permissions themselves; failures are logged or printed and show up as a null
 * location or a fallback string.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 地理定位获取帮助类
 */
public class LocationHelper {

    private static String TAG = "tv5";
    private static LocationHelper instance;
    private Context context;

    private LocationHelper(Context context) {
        this.context = context;
    }

    public static LocationHelper getInstance(Context context) {
        // The first caller's context is used and later arguments are ignored; taking the
        // application context keeps the instance from holding an Activity.
        if (instance == null) {
            instance = new LocationHelper(context.getApplicationContext());
        }
        return instance;
    }

    //权限申请不放在这里
    @SuppressLint("MissingPermission")
    private Location getNetworkLocation() {
        //注意权限
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // The listener is removed right after the read, so no update is waited for. The
                // result is only whatever last known network fix the system already has, and it
                // may be null.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                locationManager.removeUpdates(locationListener);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return location;
    }

    public Address getAddress(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // Asks for at most one result; an empty list or an IOException both end in null.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses.size() > 0) {
                return addresses.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getCountryName(double latitude, double longitude) {
        Address address = getAddress(latitude, longitude);
        return address == null ? "unknown" : address.getCountryName();
    }

    //城市名称
    public String getLocality(double latitude, double longitude) {
        Address address = getAddress(latitude, longitude);
        return address == null ? "unknown" : address.getLocality();
    }

    //注意权限，外部申请
    @SuppressLint("MissingPermission")
    public Location getLastLocation() {
        Location location = null;
        try {
            if (context == null) {
                return null;
            }
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return null;
            }
            String provider = LocationManager.GPS_PROVIDER;
            // When GPS is on but has no cached fix, the network provider is tried next; when GPS
            // is off, only the network provider is asked.
            if (locationManager.isProviderEnabled(provider)) {
                location = locationManager.getLastKnownLocation(provider);
                if (location == null) {
                    location = getNetworkLocation();
                }
            } else {
                //使用网络定位
                location = getNetworkLocation();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return location;
    }

    //获取当前的位置名称
    public String getCurrentLocationName() {
        Log.d("ltnq", String.valueOf(getLastLocation()));
        // Each getLastLocation() call here queries the providers again, so the location checked
        // for null and the one that is geocoded come from separate lookups.
        if (getLastLocation() == null) {
            return null;
        }
        return getAddressLine(getLastLocation().getLatitude(), getLastLocation().getLongitude());
    }

    public String getAddressLine(double latitude, double longitude) {
        Address address = getAddress(latitude, longitude);
        // Falls back to a fixed Chinese string meaning unknown, while getCountryName and
        // getLocality fall back to "unknown".
        return address == null ? "未知" : address.getAddressLine(0);
    }

    /**
     * Its callbacks only log; it gives requestLocationUpdates a listener to register and
     * removeUpdates one to remove.
     */
    private static LocationListener locationListener = (LocationListener) new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d(TAG, "onStatusChanged");
        }
        @Override
        public void onProviderEnabled(String provider) {
            Log.d(TAG, "onProviderEnabled");
        }
        @Override
        public void onProviderDisabled(String provider) {
            Log.d(TAG, "onProviderDisabled");
        }
    };

    //检查定位权限是否已授予
    public boolean hasLocationPermission() {
        // Checks only ACCESS_FINE_LOCATION, so a coarse-only grant reports false.
        return androidx.core.content.ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    //检查定位服务是否可用
    public boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        // True when at least one of the two providers is on.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
