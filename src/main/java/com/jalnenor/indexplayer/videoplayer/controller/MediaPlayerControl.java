package com.jalnenor.indexplayer.videoplayer.controller;

/**
 * What a video controller may ask of the video view it sits in.
 */
public interface MediaPlayerControl {
    void start();

    void pause();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long position);

    boolean isPlaying();

    int getBufferedPercentage();

    void startFullScreen();

    void stopFullScreen();

    boolean isFullScreen();

    String getTitle();

    void setMute(boolean mute);

    boolean isMute();

    void setLock(boolean locked);

    void refresh();

    void retry();

    /** The controller's edit bar was tapped at the given formatted position. */
    void getVideoEdit(String time);

    /** The controller's download button was tapped. */
    void setVideoDownload();
}
