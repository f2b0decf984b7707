// Stand-in for dkplayer's ExoMediaPlayer engine (not on Maven Central): chosen by the app, plays nothing.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public class ExoMediaPlayer extends AbstractPlayer {
    public ExoMediaPlayer(Context context) {
    }
}
