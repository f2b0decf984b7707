// Stand-in for dkplayer's IjkPlayer engine (not on Maven Central): chosen by the app, plays nothing.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public class IjkPlayer extends AbstractPlayer {
    public IjkPlayer(Context context) {
    }
}
