package unnamed;

import android.app.Application;

/**
 * Stand-in for the advertising SDK (not served): start-up does nothing, no ads are shown.
 */
public final class AdvertisingSdk {

    private AdvertisingSdk() {
    }

    public static void init(Application application) {
    }
}
