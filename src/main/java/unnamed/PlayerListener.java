package unnamed;

/**
 * Events a player backend (AbstractPlayer2 subclass) reports to the view that drives it.
 */
public interface PlayerListener {
    void onError();

    void onCompletion();

    void onInfo(int what, int extra);

    void onPrepared();

    void onVideoSizeChanged(int width, int height);
}
