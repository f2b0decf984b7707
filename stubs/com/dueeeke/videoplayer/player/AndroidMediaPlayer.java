// Stand-in for dkplayer's AndroidMediaPlayer engine (not on Maven Central): chosen by the app, plays nothing.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public class AndroidMediaPlayer extends AbstractPlayer {
    public AndroidMediaPlayer(Context context) {
    }
}
