// Stand-in for dkplayer's IjkPlayer engine (not on Maven Central): chosen by the app, plays nothing.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public class IjkPlayer extends AbstractPlayer {
    private PlayerOptionSet playerOptionSet;

    public IjkPlayer(Context context) {
    }

    /** The app's option set for this engine (live, playback, per chip family). */
    public void setPlayerOptionSet(PlayerOptionSet playerOptionSet) {
        this.playerOptionSet = playerOptionSet;
    }
}
