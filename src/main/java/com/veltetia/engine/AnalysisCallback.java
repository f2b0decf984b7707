package com.veltetia.engine;

import unnamed.ArAnalysisProgress;
import org.jetbrains.annotations.Nullable;
import androidx.annotation.NonNull;

/**
 * Events of an AR playback analysis; every callback does nothing unless overridden.
 */
public interface AnalysisCallback {
    default void onCacheCheckComplete(boolean hit) {
    }

    default void onColdAnalysisStarted() {
    }

    default void onParsedStateChanged(@NonNull String historyUri, @Nullable Boolean vehicleParsed, @Nullable Boolean laneParsed) {
    }

    default void onProgressChanged(@NonNull ArAnalysisProgress progress) {
    }
}
