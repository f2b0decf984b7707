package com.dalterex.libs.combine.media;

import android.net.Uri;

/**
 * Callbacks of one {@link VideoResampler} run, keyed by the source video's uri: start, progress
 * (percent, time reached and duration, both in ms), finish with the output uri, error, interrupt.
 */
public interface VideoResamplerListener {

    default void onStart(Uri videoUri) {
    }

    default void onProgressDetail(Uri videoUri, int percent, long timeMs, long durationMs) {
    }

    void onFinish(Uri videoUri, Uri outputUri);

    void onError(Uri videoUri);

    default void onInterrupt(Uri videoUri) {
    }
}
