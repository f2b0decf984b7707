// Stand-in for dkplayer's PlayerConfig (not on Maven Central): holds the chosen player engine.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    public final AbstractPlayer mAbstractPlayer;
    public final boolean mUsingSurfaceView;

    private PlayerConfig(Builder builder) {
        this.mAbstractPlayer = builder.player;
        this.mUsingSurfaceView = builder.usingSurfaceView;
    }

    public static class Builder {
        private AbstractPlayer player;
        private boolean usingSurfaceView;

        public Builder usingSurfaceView() {
            this.usingSurfaceView = true;
            return this;
        }

        public Builder setCustomMediaPlayer(AbstractPlayer abstractPlayer) {
            this.player = abstractPlayer;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
