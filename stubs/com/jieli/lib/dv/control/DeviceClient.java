// Stand-in for the JieLi DV SDK's DeviceClient (vendor device SDK, not served): only the members
// the app calls. There is no device here: connect() reports state 1 (failed) to the listeners and
// requests answer nothing.
package com.jieli.lib.dv.control;

import android.content.Context;

import com.jieli.lib.dv.control.connect.listener.OnConnectStateListener;
import com.jieli.lib.dv.control.connect.response.SendResponse;
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceClient {
    private final List<OnConnectStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<OnNotifyListener> notifyListeners = new CopyOnWriteArrayList<>();
    private String connectedIp = "";

    public DeviceClient(Context context) {
    }

    public DeviceClient(Context context, int mode) {
    }

    public void registerConnectStateListener(OnConnectStateListener listener) {
        if (listener != null && !stateListeners.contains(listener)) stateListeners.add(listener);
    }

    public void unregisterConnectStateListener(OnConnectStateListener listener) {
        stateListeners.remove(listener);
    }

    public void registerNotifyListener(OnNotifyListener listener) {
        if (listener != null && !notifyListeners.contains(listener)) notifyListeners.add(listener);
    }

    public void unregisterNotifyListener(OnNotifyListener listener) {
        notifyListeners.remove(listener);
    }

    public void connect(String ip, int port) {
        connectedIp = "";
        for (OnConnectStateListener l : stateListeners) l.onStateChanged(1);
    }

    public void disconnect() {
        connectedIp = "";
    }

    public void release() {
        connectedIp = "";
        stateListeners.clear();
    }

    public boolean isConnected() {
        return false;
    }

    public String getConnectedIP() {
        return connectedIp;
    }

    public void tryToAccessDevice(String version, SendResponse response) {
    }

    public void tryToSetApAccount(String ssid, String password, boolean save, SendResponse response) {
    }

    public void tryToResetDev(SendResponse response) {
    }

    public void tryToKeepAlive(SendResponse response) {
    }

    public void tryToRecordVideo(boolean record, SendResponse response) {
    }

    public void tryToRequestMediaFiles(int cameraType, SendResponse response) {
    }

    public void tryToSyncDevDate(String date, SendResponse response) {
    }

    public void tryToCollisionVideo(SendResponse response) {
    }

    public void tryToScreenShotTask(boolean open, int width, int height, int frameRate, SendResponse response) {
    }

    public void tryToGet(com.jieli.lib.dv.control.json.bean.RequestCmd cmd, SendResponse response) {
    }

    public void tryToPut(com.jieli.lib.dv.control.json.bean.SettingCmd cmd, SendResponse response) {
    }

    public void tryToRequestTFCardCapacity(SendResponse response) {
    }

    public void tryToRequestApInfo(SendResponse response) {
    }

    public void tryToSetVideoMic(boolean on, SendResponse response) {
    }

    public void tryToSetLanguage(int language, SendResponse response) {
    }

    public void tryToSetFrontVideoParams(int width, int height, int format, int fps, SendResponse response) {
    }

    public void tryToSetPhotoQuality(int quality, SendResponse response) {
    }

    public void tryToSetGravitySenor(int level, SendResponse response) {
    }

    public void tryToSetTimeWatermark(boolean on, SendResponse response) {
    }

    public void tryToSetVideoParkCar(int value, SendResponse response) {
    }

    public void tryToToggleBootSound(boolean on, SendResponse response) {
    }

    public void tryToFactoryReset(SendResponse response) {
    }

    public void tryToFormatTFCard(SendResponse response) {
    }

    public void tryToTakePhoto(SendResponse response) {
    }

    public void tryToOpenRTStream(int camera, int format, int width, int height, int rate, SendResponse response) {
    }

    public void tryToCloseRTStream(int camera, SendResponse response) {
    }

    public void tryToDeleteFile(List<String> paths, SendResponse response) {
    }
}
