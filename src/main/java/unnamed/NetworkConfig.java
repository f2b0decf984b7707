package unnamed;

/**
 * Network routing switch of the Wi-Fi dashcam module. With the dual channel on, device requests
 * go over the bound dashcam Wi-Fi (RetrofitFactory.setTargetNetwork) while the phone keeps its
 * mobile data for the internet.
 */
public final class NetworkConfig {

    private static volatile boolean dualChannelEnabled = true;

    private NetworkConfig() {
    }

    public static boolean isDualChannelEnabled() {
        return dualChannelEnabled;
    }
}
