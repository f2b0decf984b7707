// Stand-in for dkplayer's PlayerConfig (not on Maven Central): holds the chosen player engine.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    public final AbstractPlayer mAbstractPlayer;

    private PlayerConfig(Builder builder) {
        this.mAbstractPlayer = builder.player;
    }

    public static class Builder {
        private AbstractPlayer player;

        public Builder setCustomMediaPlayer(AbstractPlayer abstractPlayer) {
            this.player = abstractPlayer;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
