package com.veltetia.engine;

import unnamed.ArAnalysisProgress;
import org.jetbrains.annotations.Nullable;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

public interface AnalysisCallback {
    void onProgress(boolean inProgress);

    void onFinished();

    void onHistorySaved(@NonNull String historyUri, @Nullable Boolean overwrite, @Nullable Boolean isPro);

    void onActiveChanged(@NonNull ArAnalysisProgress progress);

    /**
     * These are empty bodies for all four callbacks, taking the implementing callback as $this, so
     * delegating here ignores the event. Only progress and historyUri are passed to a check.
     */
    final class AnalysisCallbackDefaults {
        public static void onActiveChanged(@NonNull AnalysisCallback $this, @NonNull ArAnalysisProgress progress) {
            Intrinsics.checkNotNullParameter(progress, "progress");
        }

        public static void onFinished(@NonNull AnalysisCallback $this) {
        }

        public static void onHistorySaved(@NonNull AnalysisCallback $this, @NonNull String historyUri, @Nullable Boolean overwrite, @Nullable Boolean isPro) {
            Intrinsics.checkNotNullParameter(historyUri, "historyUri");
        }

        public static void onProgress(@NonNull AnalysisCallback $this, boolean inProgress) {
        }
    }
}
