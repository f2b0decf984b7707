// Stand-in for the native video-GPS reader (a JNI library, not served): it would open a clip,
// count its embedded GPS samples and hand them out one by one. Without the native library no
// sample is found: videoInfo answers 0 and GpsInfoinvoke delivers nothing.
package cn.com.privemex.gps;

public class LDGPSInvoke {
    /** Receives one GPS sample. */
    public interface GpsInfoCallback {
        void onGpsInfo(GPSInfo info);
    }

    private static final LDGPSInvoke INSTANCE = new LDGPSInvoke();

    public static LDGPSInvoke getInstance() {
        return INSTANCE;
    }

    /** Number of GPS samples found in the clip at videoPath. */
    public int videoInfo(String videoPath) {
        return 0;
    }

    /** Delivers sample number index of the clip last opened by videoInfo. */
    public void GpsInfoinvoke(int index, GpsInfoCallback callback) {
    }
}
