package cn.com.jalnenor.dashcam.ui.activity.domestic;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.service.WiFiMonitorService;

/**
 * Base of the five live screens (GS, Hi, Jl, MStar, Nova). Each shows the camera's live stream in
 * its video view, listens to the player's state and to the Wi-Fi monitor service, and opens the
 * album and settings screens by class.
 */
public abstract class LiveActivity extends BaseCompatActivity
        implements WiFiMonitorService.Callback, OnVideoViewStateChangeListener {

    private long lastTimedClick;

    /**
     * True for a call within interval ms of the last accepted one; an accepted call becomes the
     * new baseline. Kept apart from the base class's 1500 ms click check.
     */
    protected boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        if (0 < (now - lastTimedClick) && (now - lastTimedClick) < interval) {
            return true;
        }
        lastTimedClick = now;
        return false;
    }

    /**
     * Run on every resume: the Wi-Fi monitor only reports changes while the screen is bound, so a
     * Wi-Fi connection lost while the screen was away is reported here through wifiStatus(true).
     */
    protected void refreshWifiState() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi == null || !wifi.isConnected()) {
            wifiStatus(true);
        }
    }

    private long lastPhotoClick;

    /** Throttle of the snapshot button alone: true for a tap within 3 s of the last accepted one. */
    protected boolean isPhotoFastClick() {
        long now = System.currentTimeMillis();
        if (0 < (now - lastPhotoClick) && (now - lastPhotoClick) < 3000) {
            return true;
        }
        lastPhotoClick = now;
        return false;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
