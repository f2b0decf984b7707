/*
 * Constant holder for a camera device's network endpoints: an HTTP base and host URL, a control
 * port, an RTSP address, a thumbnail URL prefix and a capability key string.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class CameraEndpoints {
    @NonNull
    public static final CameraEndpoints instance = new CameraEndpoints();

    @NonNull
    public static final String BASE_URL = "http://192.168.169.1/";

    @NonNull
    public static final String HOST_URL = "http://192.168.169.1";

    public static final int CONTROL_PORT = 9004;

    @NonNull
    public static final String RTSP_URL = "rtsp://192.168.169.1:554";

    @NonNull
    public static final String PLAYBACK_CAPABILITY_KEY = "yz_playback_capability";

    /**
     * Ends in an empty-valued file query parameter, so it is a prefix and not a complete address.
     */
    @NonNull
    public static final String THUMBNAIL_URL = "http://192.168.169.1/app/getthumbnail?file=/";

    private CameraEndpoints() {
    }
}
