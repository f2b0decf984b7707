/*
 * Singleton with two device checks: whether the active network can carry internet traffic, and
 * whether one fixed package is installed.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class NetworkChecker {
    
    @NonNull
    public static final NetworkChecker INSTANCE = new NetworkChecker();
    
    private NetworkChecker() {
    }
    
    public final boolean isNetworkAvailable(@NonNull Context context) {
        NullChecks.checkNotNullParameter(context, "context");
        Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
        if (connectivityManager == null) {
            return false;
        }
        
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            return false;
        }
        
        // A missing connectivity service, no active network or no capabilities each give false;
        // true needs both checks below.
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        if (capabilities == null) {
            return false;
        }
        if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return false;
        }
        // VALIDATED marks a network the system has confirmed reaches the internet, so an
        // internet-capable network behind a sign-in page counts as unavailable.
        if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            return false;
        }
        return true;
    }
    
    public final boolean isPlayStoreInstalled(@NonNull Context context) {
        NullChecks.checkNotNullParameter(context, "context");
        try {
            // Any exception from the lookup, including an unknown package, is swallowed and
            // reported as false.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (Exception e) {
        }
        return false;
    }
}
