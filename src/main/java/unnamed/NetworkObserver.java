/*
 * Declares a connectivity monitor with an online query and a shutdown call, plus a factory that
 * picks its implementation. The factory returns the no-op observer when observation is turned off,
 * when no ConnectivityManager is available, when ACCESS_NETWORK_STATE is not granted, or when
 * building the connectivity-backed observer throws. Otherwise it returns a
 * ConnectivityNetworkObserver that reports changes to the given listener, which by its contract
 * runs on the main thread.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import androidx.annotation.MainThread;
import androidx.core.content.ContextCompat;

public interface NetworkObserver {

    /**
     * 当前网络是否可用。
     */
    boolean isOnline();

    /**
     * 停止监听网络变化。
     */
    void shutdown();

    /**
     * Shared factory instance, so callers never need the private constructor.
     */
    @NonNull
    Factory FACTORY = Factory.INSTANCE;

    /**
     * A listener that tracks changes to network connectivity.
     */

    interface NetworkListener {
        /**
         * Called when the network becomes connected/disconnected.
         *
         * Invoked on the main thread.
         *
         * @param isOnline True if the network is connected.
         */
        @MainThread
        void onAvailabilityChanged(boolean isOnline);
    }

    /**
     * 创建 [NetworkObserver] 的工厂。
     */

    final class Factory {
        @NonNull
        static final Factory INSTANCE = new Factory();

        private Factory() {
        }

        @NonNull
        public final NetworkObserver create(@NonNull Context context, boolean observeConnectivity, @NonNull NetworkListener listener, @Nullable LogWriter logger) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(listener, "listener");
            // Turning observation off returns before any system service or permission lookup.
            if (!observeConnectivity) return NoOpNetworkObserver.INSTANCE;

            ConnectivityManager connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager.class);

            if (connectivityManager == null || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Logs only when the logger's level is 5 or lower, and logs at level 5.
                if (logger != null && logger.getLevel() <= 5) logger.log(TAG, 5, "Unable to register network observer.", null);
                return NoOpNetworkObserver.INSTANCE;
            }

            try {
                return new ConnectivityNetworkObserver(connectivityManager, listener);
            } catch (Exception e) {
                if (logger != null) {
                    LoggingUtils.logThrowable(logger, TAG, new RuntimeException("Failed to register network observer.", e));
                }
                return NoOpNetworkObserver.INSTANCE;
            }
        }

        @NonNull
        private static final String TAG = "NetworkObserver";
    }
}
