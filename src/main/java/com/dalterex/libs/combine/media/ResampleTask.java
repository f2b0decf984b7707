package com.dalterex.libs.combine.media;

import android.net.Uri;

/**
 * One job of {@link VideoResampler}: the source video (its uri is also the listener key), an
 * optional separate audio source, the source duration and an optional start / end time, all in
 * milliseconds (-1 = not set: from the start / to the end).
 */
public class ResampleTask {
    public final Uri uri;
    private final Uri audioUri;
    private final int duration;
    private long startTime = -1;
    private long endTime = -1;

    public ResampleTask(Uri videoUri, Uri audioUri, int durationMs) {
        this.uri = videoUri;
        this.audioUri = audioUri;
        this.duration = durationMs;
    }

    public Uri getVideoUri() {
        return uri;
    }

    public Uri getAudioUri() {
        return audioUri;
    }

    public int getDuration() {
        return duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTimeMs) {
        this.startTime = startTimeMs;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTimeMs) {
        this.endTime = endTimeMs;
    }
}
