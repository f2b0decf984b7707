// Stand-in for the dkplayer (com.dueeeke) VideoViewManager, which Maven Central does not serve.
// Only the members the app calls. The stand-in video views never register here, so there is no
// current player to release.
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    private static final VideoViewManager INSTANCE = new VideoViewManager();

    private VideoViewManager() {
    }

    public static VideoViewManager instance() {
        return INSTANCE;
    }

    /** Releases the player that is playing now, if any. */
    public void releaseVideoPlayer() {
    }
}
