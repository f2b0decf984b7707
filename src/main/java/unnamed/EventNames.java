/*
 * Holds event name strings as compile-time constants; the private constructor leaves INSTANCE as
 * the only instance.
 */
package unnamed;

public final class EventNames {

    @r17
    public static final EventNames INSTANCE = new EventNames();

    @r17
    public static final String COMMUNITY_SUCCESS = "community_success";
    @r17
    public static final String MEDIA_SAVED = "media_saved";
    @r17
    public static final String WATCH_RECORDING = "watch_recording";
    @r17
    public static final String LOCAL_ALBUM_PLAYBACK = "local_album_playback";

    private EventNames() {
    }
}
