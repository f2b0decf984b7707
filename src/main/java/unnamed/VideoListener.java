package unnamed;

/**
 * Buttons and play events of the phone/camera player's controller
 * (com.dueeeke.videocontroller.CarLifeNoDownloadStandardVideoController).
 */
public interface VideoListener {
    void videoPlayerPause();

    void toSRSynthesis();

    void videoPlayerStart();

    void videoPlayerFinish();

    void shareVideo();

    void srClose();

    void videoRePlayer();

    void srOpen();
}
