package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.thoughtworks.xstream.XStream;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plain HTTP GET helper of the OTA screens. Requests run on a worker thread; the callback is
 * called on the main thread with the response text (or the parsed bean for the XML commands).
 * Relative commands ("?custom=1&cmd=...") go to the Wi-Fi dashcam at NOVA_BASE.
 */
public final class HttpHelper {
    public static final String NOVA_BASE = "http://192.168.1.254";
    private static final int TIMEOUT_MS = 10000;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onSuccess(Object response);

        void onError(int code, String msg);
    }

    private HttpHelper() {
    }

    /** GET url; the callback gets the body text. */
    public static void request(String url, Callback callback) {
        get(url, null, callback);
    }

    /** GET of a relative dashcam command; the callback gets the body text. */
    public static void requestText(String cmd, Callback callback) {
        get(NOVA_BASE + cmd, null, callback);
    }

    /** GET of a relative dashcam command; the XML reply is parsed into clazz. */
    public static void sendCamCommand(String cmd, Class<?> clazz, Callback callback) {
        get(NOVA_BASE + cmd, clazz, callback);
    }

    public static void requestJson(String cmd, Class<?> clazz, Callback callback) {
        sendCamCommand(cmd, clazz, callback);
    }

    public static void sendCmd(String cmd, Callback callback) {
        requestText(cmd, callback);
    }

    public static void sendGMstarConfig(String url, Callback callback) {
        requestConfig(url, callback);
    }

    public static void sendMstarConfig(String url, Callback callback) {
        requestConfig(url, callback);
    }

    /**
     * Config.cgi of the GS and MStar cameras answers in lines ("0\nOK\n"); its callers read the
     * answer with the line breaks taken out ("0OK").
     */
    private static void requestConfig(String url, Callback callback) {
        request(url, new Callback() {
            @Override
            public void onSuccess(Object response) {
                callback.onSuccess(response.toString().replaceAll("[\r\n]", ""));
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public static void fetchOtaInfo(String url, Callback callback) {
        request(url, callback);
    }

    public static void requestOtaInfo(String url, Callback callback) {
        request(url, callback);
    }

    static void get(String url, Class<?> clazz, Callback callback) {
        EXECUTOR.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(com.jalnenor.common_repository.DeviceHost.url(url)).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    String message = connection.getResponseMessage();
                    MAIN.post(() -> callback.onError(code, message));
                    return;
                }
                StringBuilder body = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    char[] chunk = new char[4096];
                    for (int n; (n = reader.read(chunk)) > 0; ) body.append(chunk, 0, n);
                }
                Object result = body.toString();
                if (clazz != null) {
                    XStream xStream = new XStream();
                    xStream.processAnnotations(clazz);
                    xStream.allowTypes(new Class[]{clazz});
                    result = xStream.fromXML(body.toString());
                }
                Object response = result;
                MAIN.post(() -> callback.onSuccess(response));
            } catch (Throwable e) {
                LogHelper.logError("http error " + url + ": " + e.getMessage());
                MAIN.post(() -> callback.onError(-1, e.getMessage()));
            } finally {
                if (connection != null) connection.disconnect();
            }
        });
    }
}
