package unnamed;

/**
 * State listener of the index player's IjkVideoView. playState: -1 error, 0 idle, 1 preparing,
 * 2 prepared, 3 playing, 4 paused, 5 completed, 6 buffering, 7 buffered; playerState: 10 normal,
 * 11 full screen.
 */
public interface PlayerEventListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
