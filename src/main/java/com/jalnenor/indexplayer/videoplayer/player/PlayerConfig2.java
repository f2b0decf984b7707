/*
 * Holds playback flags and an optional player, assembled through the nested builder. The builder
 * edits one private instance, and each build call copies it into a new PlayerConfig2, so later
 * builder calls leave configs already built unchanged.
 */
package com.jalnenor.indexplayer.videoplayer.player;

public class PlayerConfig2 {
    public boolean loop;
    public boolean mute;
    public boolean autoPlay;
    public boolean fullScreen;
    public boolean lowLatency;
    public boolean keepScreenOn;
    public boolean rememberPosition;
    public AbstractPlayer2 player = null;

    /**
     * The player reference is copied as is, so every config built from one builder shares the same
     * player object.
     */
    private PlayerConfig2(PlayerConfig2 config) {
        this.loop = config.loop;
        this.mute = config.mute;
        this.autoPlay = config.autoPlay;
        this.fullScreen = config.fullScreen;
        this.lowLatency = config.lowLatency;
        this.player = config.player;
        this.keepScreenOn = config.keepScreenOn;
        this.rememberPosition = config.rememberPosition;
    }

    /**
     * Leaves every flag false and player null, which is the builder's starting state.
     */
    private PlayerConfig2() {
    }

    public static class PlayerConfigBuilder {
        /**
         * One instance per builder, reused across build calls: after setLoop then build giving A,
         * then setMute then build giving B, B has loop and mute set while A keeps mute false.
         */
        private PlayerConfig2 config = new PlayerConfig2();
        public PlayerConfig2 build(){
            return new PlayerConfig2(config);
        }

        /**
         * Overwrites any earlier player; null is stored as given.
         */
        public PlayerConfigBuilder setPlayer(AbstractPlayer2 mPlayer) {
             this.config.player = mPlayer;
             return this;
        }

        /**
         * Each flag setter can only switch its flag on, so once set a flag stays true for every
         * later build from this builder.
         */
        public PlayerConfigBuilder setLoop() {
            this.config.loop = true;
            return this;
        }

        public PlayerConfigBuilder setMute() {
            this.config.mute = true;
            return this;
        }

        public PlayerConfigBuilder setAutoPlay() {
            this.config.autoPlay = true;
            return this;
        }

        public PlayerConfigBuilder setFullScreen() {
            this.config.fullScreen = true;
            return this;
        }

        public PlayerConfigBuilder setLowLatency() {
            this.config.lowLatency = true;
            return this;
        }

        public PlayerConfigBuilder setRememberPosition() {
            this.config.rememberPosition = true;
            return this;
        }

        public PlayerConfigBuilder setKeepScreenOn() {
            this.config.keepScreenOn = true;
            return this;
        }
    }
}
