// Stand-in for ijkplayer's track info (ijkplayer-java is not on Maven Central). The stand-in
// player never opens a stream, so it reports no tracks.
package tv.danmaku.ijk.media.player.misc;

public class IjkTrackInfo {
    public static final int MEDIA_TRACK_TYPE_UNKNOWN = 0;
    public static final int MEDIA_TRACK_TYPE_VIDEO = 1;
    public static final int MEDIA_TRACK_TYPE_AUDIO = 2;

    private int trackType = MEDIA_TRACK_TYPE_UNKNOWN;

    public int getTrackType() {
        return trackType;
    }

    public String getInfoInline() {
        return "UNKNOWN";
    }
}
