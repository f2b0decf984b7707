// Stand-in for the dkplayer video view's state listener (dkplayer is not on Maven Central).
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
