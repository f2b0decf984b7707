/*
 * Each instance checks internet reachability once. When it is constructed it runs a check on a new
 * single background thread. The check first requires an active, connected network, then tries a
 * TCP connection to port 53 of a fixed address, and posts the boolean result to the listener on
 * the main thread.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InternetReachabilityChecker {
    public interface ResultListener {
        void onResult(Boolean result);
    }

    private Context context;

    private ResultListener listener;

    public InternetReachabilityChecker(Context context, ResultListener listener) {
        this.context = context;
        this.listener = listener;
        // One executor per instance runs this single task.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> checkInBackground());

        // shutdown still lets the queued check run, and the thread ends once the check finishes.
        executor.shutdown();
    }

    private boolean pingDnsServer() {
        // Skips the socket attempt when the device reports no connected network.
        if (!isNetworkConnected())
            return false;
        try {
            Socket socket = new Socket();
            // Waits at most 2000 ms; a timeout, a refusal or any other IOException yields false.
            socket.connect(new InetSocketAddress("180.76.76.76", 53), 2000);
            socket.close();
            return true;
        } catch (IOException e) {
            return false;

        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            return networkInfo != null && networkInfo.isConnected();
        }

        return false;
    }


    /**
     * Called only from the main-thread post, so the listener always runs on the main thread.
     */
    private void notifyResult(boolean value) {
        listener.onResult(value);
    }

    private void checkInBackground() {
        boolean result = pingDnsServer();

        // 切回主线程回调
        new Handler(Looper.getMainLooper())
                .post(() -> notifyResult(result));
    }
}
