package cn.com.jalnenor.dashcam.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keep-online service the MStar live screen starts for F500H cameras. It marks the UDP loop as
 * running while started; the screen clears the flag (UdpService.setRunning(false)) and stops the
 * service when it closes. The camera's UDP exchange itself is not known from this code.
 */
public class OLService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UdpService.setRunning(true);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        UdpService.setRunning(false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
