// Stand-in for the JieLi DV SDK's DeviceClient (vendor device SDK, not served): only the members
// the app calls. It speaks to the JieLi device stand-in (stubs/localdevice/JieliDevice) over TCP,
// one text line per message: "PUT|GET TOPIC key=value&..." from the app, "NOTIFY TOPIC errorType
// key=value&..." from the device (values URL-encoded). All clients of the process share the one
// connection, and every notify listener hears every notification (on the main thread). A request
// answers 1 once it is sent, 0 when there is no connection. With no device setting
// (com.jalnenor.common_repository.DeviceHost) a device address the code names is not called:
// connect() reports state 1 (failed) as it did before. Live streams are not rebuilt: opening one
// fails (0).
package com.jieli.lib.dv.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalnenor.common_repository.DeviceHost;
import com.jieli.lib.dv.control.connect.listener.OnConnectStateListener;
import com.jieli.lib.dv.control.connect.response.SendResponse;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceClient {
    private static final List<OnNotifyListener> NOTIFY_LISTENERS = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile Socket socket;
    private static volatile String connectedIp = "";

    private final List<OnConnectStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<OnNotifyListener> notifyListeners = new CopyOnWriteArrayList<>();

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
        if (listener != null && !notifyListeners.contains(listener)) {
            notifyListeners.add(listener);
            NOTIFY_LISTENERS.add(listener);
        }
    }

    public void unregisterNotifyListener(OnNotifyListener listener) {
        notifyListeners.remove(listener);
        NOTIFY_LISTENERS.remove(listener);
    }

    public void connect(String ip, int port) {
        String host = DeviceHost.host(ip);
        if (ip == null || DeviceHost.setting() == null && isDeviceAddress(ip)) {
            connectedIp = "";
            for (OnConnectStateListener l : stateListeners) l.onStateChanged(1);
            return;
        }
        Thread t = new Thread(() -> {
            try {
                Socket s = new Socket();
                s.connect(new InetSocketAddress(host, port), 3000);
                socket = s;
                connectedIp = ip;
                Thread reader = new Thread(() -> read(s), "jieli-ctp-read");
                reader.setDaemon(true);
                reader.start();
                MAIN.post(() -> {
                    for (OnConnectStateListener l : stateListeners) l.onStateChanged(0);
                });
            } catch (Exception e) {
                connectedIp = "";
                MAIN.post(() -> {
                    for (OnConnectStateListener l : stateListeners) l.onStateChanged(1);
                });
            }
        }, "jieli-ctp-connect");
        t.setDaemon(true);
        t.start();
    }

    private static boolean isDeviceAddress(String ip) {
        return "192.168.1.1".equals(ip) || "192.168.1.254".equals(ip) || "192.168.0.1".equals(ip)
                || "192.72.1.1".equals(ip) || "203.0.113.1".equals(ip) || "192.168.169.1".equals(ip);
    }

    private static void read(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] parts = line.split(" ", 4);
                if (parts.length < 3 || !"NOTIFY".equals(parts[0])) {
                    continue;
                }
                NotifyInfo info = new NotifyInfo();
                info.setTopic(parts[1]);
                info.setErrorType(Integer.parseInt(parts[2]));
                HashMap<String, String> params = new HashMap<>();
                if (parts.length > 3) {
                    for (String pair : parts[3].split("&")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) {
                            params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                        }
                    }
                }
                info.setParams(params);
                MAIN.post(() -> {
                    for (OnNotifyListener l : NOTIFY_LISTENERS) l.onNotify(info);
                });
            }
        } catch (Exception ignored) {
        }
        if (socket == s) {
            socket = null;
            connectedIp = "";
        }
    }

    /** Sends one line; answers 1 when sent, 0 when there is no connection. */
    private static void send(String op, String topic, Map<String, String> params, SendResponse response) {
        int code = 0;
        Socket s = socket;
        if (s != null) {
            try {
                StringBuilder line = new StringBuilder(op).append(' ').append(topic).append(' ');
                boolean first = true;
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        line.append(first ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                        first = false;
                    }
                }
                line.append('\n');
                synchronized (DeviceClient.class) {
                    OutputStream out = s.getOutputStream();
                    out.write(line.toString().getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
                code = 1;
            } catch (Exception e) {
                code = 0;
            }
        }
        if (response != null) {
            final int answer = code;
            MAIN.post(() -> response.onResponse(answer));
        }
    }

    private static Map<String, String> params(String... keyValues) {
        Map<String, String> out = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            out.put(keyValues[i], keyValues[i + 1]);
        }
        return out;
    }

    private static String bit(boolean on) {
        return on ? "1" : "0";
    }

    public void disconnect() {
        Socket s = socket;
        socket = null;
        connectedIp = "";
        if (s != null) {
            new Thread(() -> {
                try {
                    s.close();
                } catch (Exception ignored) {
                }
            }).start();
        }
    }

    public void release() {
        disconnect();
        stateListeners.clear();
        NOTIFY_LISTENERS.removeAll(notifyListeners);
        notifyListeners.clear();
    }

    public boolean isConnected() {
        return socket != null;
    }

    public String getConnectedIP() {
        return connectedIp;
    }

    public void tryToAccessDevice(String version, SendResponse response) {
        send("PUT", "APP_ACCESS", params("ver", version), response);
    }

    public void tryToSetApAccount(String ssid, String password, boolean save, SendResponse response) {
        send("PUT", "AP_SSID_INFO", params("ssid", ssid, "pwd", password, "status", bit(save)), response);
    }

    public void tryToResetDev(SendResponse response) {
        send("PUT", "DEV_RESET", null, response);
    }

    public void tryToKeepAlive(SendResponse response) {
        send("PUT", "CTP_KEEP_ALIVE", null, response);
    }

    public void tryToRecordVideo(boolean record, SendResponse response) {
        send("PUT", "VIDEO_CTRL", params("status", bit(record)), response);
    }

    public void tryToRequestMediaFiles(int cameraType, SendResponse response) {
        send("GET", "FILE_LIST", params("type", String.valueOf(cameraType)), response);
    }

    public void tryToSyncDevDate(String date, SendResponse response) {
        send("PUT", "DATE_TIME", params("date", date), response);
    }

    public void tryToCollisionVideo(SendResponse response) {
        send("PUT", "COLLISION_DETECTION_VIDEO", null, response);
    }

    public void tryToScreenShotTask(boolean open, int width, int height, int frameRate, SendResponse response) {
        send("PUT", "SCREEN_SHOT", params("status", bit(open), "w", String.valueOf(width), "h", String.valueOf(height),
                "fps", String.valueOf(frameRate)), response);
    }

    public void tryToGet(com.jieli.lib.dv.control.json.bean.RequestCmd cmd, SendResponse response) {
        send("GET", cmd.getTopic(), null, response);
    }

    public void tryToPut(com.jieli.lib.dv.control.json.bean.SettingCmd cmd, SendResponse response) {
        send("PUT", cmd.getTopic(), cmd.getParams(), response);
    }

    public void tryToRequestTFCardCapacity(SendResponse response) {
        send("GET", "TF_CAP", null, response);
    }

    public void tryToRequestApInfo(SendResponse response) {
        send("GET", "AP_SSID_INFO", null, response);
    }

    public void tryToSetVideoMic(boolean on, SendResponse response) {
        send("PUT", "VIDEO_MIC", params("mic", bit(on)), response);
    }

    public void tryToSetLanguage(int language, SendResponse response) {
        send("PUT", "LANGUAGE", params("lag", String.valueOf(language)), response);
    }

    public void tryToSetFrontVideoParams(int width, int height, int format, int fps, SendResponse response) {
        send("PUT", "VIDEO_PARAM", params("w", String.valueOf(width), "h", String.valueOf(height),
                "format", String.valueOf(format), "fps", String.valueOf(fps)), response);
    }

    public void tryToSetPhotoQuality(int quality, SendResponse response) {
        send("PUT", "PHOTO_QUALITY", params("qua", String.valueOf(quality)), response);
    }

    public void tryToSetGravitySenor(int level, SendResponse response) {
        send("PUT", "GRA_SEN", params("gra", String.valueOf(level)), response);
    }

    public void tryToSetTimeWatermark(boolean on, SendResponse response) {
        send("PUT", "VIDEO_DATE", params("dat", bit(on)), response);
    }

    public void tryToSetVideoParkCar(int value, SendResponse response) {
        send("PUT", "VIDEO_PAR_CAR", params("par", String.valueOf(value)), response);
    }

    public void tryToToggleBootSound(boolean on, SendResponse response) {
        send("PUT", "BOARD_VOICE", params("bvo", bit(on)), response);
    }

    public void tryToFactoryReset(SendResponse response) {
        send("PUT", "SYSTEM_DEFAULT", null, response);
    }

    public void tryToFormatTFCard(SendResponse response) {
        send("PUT", "FORMAT", null, response);
    }

    public void tryToTakePhoto(SendResponse response) {
        send("PUT", "PHOTO_CTRL", null, response);
    }

    public void tryToOpenRTStream(int camera, int format, int width, int height, int rate, SendResponse response) {
        // Live streams are not rebuilt: the stream fails as a dropped one does.
        if (response != null) {
            MAIN.post(() -> response.onResponse(0));
        }
    }

    public void tryToCloseRTStream(int camera, SendResponse response) {
        if (response != null) {
            MAIN.post(() -> response.onResponse(1));
        }
    }

    public void tryToDeleteFile(List<String> paths, SendResponse response) {
        send("PUT", "FILES_DELETE", params("path", String.join(",", paths)), response);
    }
}
