// Stand-in for the app's ad switch over the ad SDK's configuration (the ad SDK is not served by
// Maven Central). Paid ads never show here, so the switch always answers "off".
package unnamed;

import android.content.Context;

public final class AdConfig {
    public static final AdConfig INSTANCE = new AdConfig();

    private AdConfig() {
    }

    public boolean isEnabled(Context context) {
        return false;
    }
}
