/*
 * Declares the contract a media player implementation must fulfil: playback control, data source
 * and display setup, volume, speed, looping, and position and buffering queries. Implementations
 * inherit a single PlayerListener slot, which callers fill through setDelegate and subclasses read
 * directly.
 */
package com.jalnenor.indexplayer.videoplayer.player;

import android.content.res.AssetFileDescriptor;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Map;

import unnamed.PlayerListener;

public abstract class AbstractPlayer2 {
    /**
     * Null until setDelegate is called; protected so subclasses can reach it without a getter.
     */
    protected PlayerListener delegate;

    /**
     * Replaces any earlier delegate, so only the most recent listener is held.
     */
    public void setDelegate(PlayerListener delegate) {
        this.delegate = delegate;
    }

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void seekTo(long position);

    public abstract void setDataSource(AssetFileDescriptor fileDescriptor);

    /**
     * Unlike the descriptor overload, this takes a path plus a map of headers sent with it.
     */
    public abstract void setDataSourceWithHeaders(String path, Map<String, String> headers);

    public abstract void setDisplay(SurfaceHolder holder);

    public abstract void setMute(boolean mute);

    public abstract void setLooping(boolean looping);

    public abstract void prepareAsync();

    public abstract void setSpeed(float speed);

    public abstract void setSurface(Surface surface);

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void setOptions();

    public abstract void reset();

    public abstract int getBufferedPercentage();

    public abstract long getCurrentPosition();

    public abstract void release();

    public abstract long getDuration();

    public abstract long getBufferedPosition();

    public abstract void initPlayer();

    public abstract boolean isPlaying();
}
