/*
 * Immutable settings for live frame capture: a frame interval in milliseconds, a maximum frame
 * width and height, and two capture-size flags. Instances come from the five-argument constructor,
 * the no-argument constructor, or copying with some fields replaced. The mask-taking constructor
 * and copyConfig$default fill unset arguments bit by bit, from defaults or from an existing
 * instance. equals, hashCode and toString cover all five fields, and several getters are aliases
 * that read the same field.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LiveArConfig2 {

    @NonNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * The non-HD constants match the literals the mask constructor uses as defaults: 200 ms, 960
     * by 540.
     */
    public static final long DEFAULT_FRAME_INTERVAL_MS = 200L;
    public static final int DEFAULT_MAX_FRAME_HEIGHT = 540;
    public static final int DEFAULT_MAX_FRAME_HEIGHT_HD = 720;
    public static final int DEFAULT_MAX_FRAME_WIDTH = 960;
    public static final int DEFAULT_MAX_FRAME_WIDTH_HD = 1280;
    private final boolean captureAtConfiguredSize;
    private final boolean captureAtVideoSize;
    private final long frameIntervalMs;
    private final int maxFrameHeight;
    private final int maxFrameWidth;

    /**
     * Mask value 1 keeps frameIntervalMs from config instead of the passed value; 2 keeps
     * maxFrameWidth, 4 maxFrameHeight, 8 captureAtVideoSize and 16 captureAtConfiguredSize. The
     * marker is never read. For example, mask 9 keeps the interval and captureAtVideoSize from
     * config and takes width, height and captureAtConfiguredSize from the arguments.
     */
    public static LiveArConfig2 copyConfig$default(LiveArConfig2 config, long frameIntervalMs, int maxFrameWidth, int maxFrameHeight, boolean captureAtVideoSize, boolean captureAtConfiguredSize, int mask, Object marker) {
        if ((mask & 1) != 0) {
            frameIntervalMs = config.frameIntervalMs;
        }

        if ((mask & 2) != 0) {
            maxFrameWidth = config.maxFrameWidth;
        }

        if ((mask & 4) != 0) {
            maxFrameHeight = config.maxFrameHeight;
        }

        if ((mask & 8) != 0) {
            captureAtVideoSize = config.captureAtVideoSize;
        }

        if ((mask & 16) != 0) {
            captureAtConfiguredSize = config.captureAtConfiguredSize;
        }

        return config.copyConfig(frameIntervalMs, maxFrameWidth, maxFrameHeight, captureAtVideoSize, captureAtConfiguredSize);
    }

    /**
     * Mask 31 sets all five bits, so every field gets its default: 200 ms, 960 by 540, and both
     * flags false. The zero and false arguments passed here are discarded.
     */
    public LiveArConfig2() {
        this(0L, 0, 0, false, false, 31, (DefaultConstructorMarker) null);
    }

    public final long getFrameIntervalMs() {
        return this.frameIntervalMs;
    }

    public final int getMaxFrameWidth() {
        return this.maxFrameWidth;
    }

    public final int getMaxFrameHeight() {
        return this.maxFrameHeight;
    }

    public final boolean isCaptureAtVideoSize() {
        return this.captureAtVideoSize;
    }

    public final boolean isCaptureAtConfiguredSize() {
        return this.captureAtConfiguredSize;
    }

    /**
     * Compares the same five fields that hashCode mixes, so configs that are equal also hash
     * alike.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LiveArConfig2)) {
            return false;
        } else {
            LiveArConfig2 it = (LiveArConfig2) other;
            if (this.frameIntervalMs != it.frameIntervalMs) {
                return false;
            } else if (this.maxFrameWidth != it.maxFrameWidth) {
                return false;
            } else if (this.maxFrameHeight != it.maxFrameHeight) {
                return false;
            } else if (this.captureAtVideoSize != it.captureAtVideoSize) {
                return false;
            } else {
                return this.captureAtConfiguredSize == it.captureAtConfiguredSize;
            }
        }
    }

    /**
     * Builds a new instance each time and leaves this one unchanged.
     */
    @NonNull
    public final LiveArConfig2 copyConfig(long frameIntervalMs, int maxFrameWidth, int maxFrameHeight, boolean captureAtVideoSize, boolean captureAtConfiguredSize) {
        return new LiveArConfig2(frameIntervalMs, maxFrameWidth, maxFrameHeight, captureAtVideoSize, captureAtConfiguredSize);
    }

    public final boolean isConfiguredSizeCapture() {
        return this.captureAtConfiguredSize;
    }

    @Override
    public int hashCode() {
        // Standard multiply-by-31 chain over the fields, in the same order as the equals checks;
        // reordering the steps changes every hash value.
        int result = Long.hashCode(this.frameIntervalMs);
        result = result * 31 + Integer.hashCode(this.maxFrameWidth);
        result = result * 31 + Integer.hashCode(this.maxFrameHeight);
        result = result * 31 + Boolean.hashCode(this.captureAtVideoSize);
        result = result * 31 + Boolean.hashCode(this.captureAtConfiguredSize);
        return result;
    }

    /**
     * This getter and the three after it repeat existing getters under other names and read the
     * same fields.
     */
    public final boolean isVideoSizeCapture() {
        return this.captureAtVideoSize;
    }

    public final long getFrameIntervalMillis() {
        return this.frameIntervalMs;
    }

    public final int getFrameHeight() {
        return this.maxFrameHeight;
    }

    public final int getFrameWidth() {
        return this.maxFrameWidth;
    }

    @Override
    @NonNull
    public String toString() {
        // The text says LiveArConfig, not the class name, so logs show that label.
        return "LiveArConfig(frameIntervalMs=" + this.frameIntervalMs + ", maxFrameWidth=" + this.maxFrameWidth + ", maxFrameHeight=" + this.maxFrameHeight + ", captureAtVideoSize=" + this.captureAtVideoSize + ", captureAtConfiguredSize=" + this.captureAtConfiguredSize + ')';
    }

    /**
     * Stores the values as given, with no range checks, so zero or negative sizes and intervals
     * are accepted.
     */
    public LiveArConfig2(long frameIntervalMs, int maxFrameWidth, int maxFrameHeight, boolean captureAtVideoSize, boolean captureAtConfiguredSize) {
        this.frameIntervalMs = frameIntervalMs;
        this.maxFrameWidth = maxFrameWidth;
        this.maxFrameHeight = maxFrameHeight;
        this.captureAtVideoSize = captureAtVideoSize;
        this.captureAtConfiguredSize = captureAtConfiguredSize;
    }

    // bits of mask select the default for the matching argument
    public LiveArConfig2(long frameIntervalMs, int maxFrameWidth, int maxFrameHeight, boolean captureAtVideoSize, boolean captureAtConfiguredSize, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 200L : frameIntervalMs,
                (mask & 2) != 0 ? 960 : maxFrameWidth,
                (mask & 4) != 0 ? 540 : maxFrameHeight,
                (mask & 8) != 0 ? false : captureAtVideoSize,
                (mask & 16) != 0 ? false : captureAtConfiguredSize);
    }

    /**
     * Holds no state; the DefaultConstructorMarker constructor only delegates.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
