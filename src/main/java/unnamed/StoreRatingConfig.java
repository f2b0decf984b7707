/*
 * Holds a fixed set of store-rating settings: region and channel flags, a list of scene configs,
 * an intro version number and a debug flag. equals and hashCode both cover all five fields, and
 * toString lists them in declaration order. New variants come from copy, or from copyDefaults,
 * which takes each field selected by a bit mask from an existing instance; a second constructor
 * fills masked fields with fixed defaults.
 */
package unnamed;

import androidx.annotation.Nullable;
import java.util.List;

public final class StoreRatingConfig {
    private final boolean isChina;
    private final boolean isOfficialChannel;
    /**
     * The list is stored by reference as passed in, so later changes to it show through getScenes
     * and getSceneList.
     */
    @NonNull
    private final List<SceneConfig> scenes;
    private final int ratingIntroVersion;
    private final boolean isDebugMode;

    public StoreRatingConfig(
            boolean isChina,
            boolean isOfficialChannel,
            @NonNull List<SceneConfig> scenes,
            int ratingIntroVersion,
            boolean isDebugMode
    ) {
        Intrinsics.p(scenes, "scenes");
        this.isChina = isChina;
        this.isOfficialChannel = isOfficialChannel;
        this.scenes = scenes;
        this.ratingIntroVersion = ratingIntroVersion;
        this.isDebugMode = isDebugMode;
    }

    // Each set bit in flags takes that value from storeRatingConfig instead of the argument.
    public static StoreRatingConfig copyDefaults(
            StoreRatingConfig storeRatingConfig,
            boolean isChina,
            boolean isOfficialChannel,
            List scenes,
            int ratingIntroVersion,
            boolean isDebugMode,
            int flags,
            Object defaults
    ) {
        // Example: flags 9 (bits 1 and 8) keeps isChina and ratingIntroVersion from
        // storeRatingConfig and takes the other three from the arguments; flags 0 uses every
        // argument.
        if ((flags & 1) != 0) isChina = storeRatingConfig.isChina;
        if ((flags & 2) != 0) isOfficialChannel = storeRatingConfig.isOfficialChannel;
        if ((flags & 4) != 0) scenes = storeRatingConfig.scenes;
        if ((flags & 8) != 0) ratingIntroVersion = storeRatingConfig.ratingIntroVersion;
        if ((flags & 16) != 0) isDebugMode = storeRatingConfig.isDebugMode;
        // Always returns a new instance, even when no value differs from the source.
        return storeRatingConfig.copy(isChina, isOfficialChannel, scenes, ratingIntroVersion, isDebugMode);
    }

    public boolean isChina() {
        return this.isChina;
    }

    public boolean isOfficialChannel() {
        return this.isOfficialChannel;
    }

    @NonNull
    public List<SceneConfig> getScenes() {
        return this.scenes;
    }

    public int getRatingIntroVersion() {
        return this.ratingIntroVersion;
    }

    public boolean isDebugMode() {
        return this.isDebugMode;
    }

    /**
     * Compares the primitive fields directly and scenes through Intrinsics.g, stopping at the
     * first difference; null or another type gives false.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StoreRatingConfig)) {
            return false;
        } else {
            StoreRatingConfig storeRatingConfig = (StoreRatingConfig) other;
            if (this.isChina != storeRatingConfig.isChina) {
                return false;
            } else if (this.isOfficialChannel != storeRatingConfig.isOfficialChannel) {
                return false;
            } else if (!Intrinsics.g(this.scenes, storeRatingConfig.scenes)) {
                return false;
            } else if (this.ratingIntroVersion != storeRatingConfig.ratingIntroVersion) {
                return false;
            } else {
                return this.isDebugMode == storeRatingConfig.isDebugMode;
            }
        }
    }


    @NonNull
    public final StoreRatingConfig copy(
            boolean isChina,
            boolean isOfficialChannel,
            @NonNull List<SceneConfig> scenes,
            int ratingIntroVersion,
            boolean isDebugMode
    ) {
        Intrinsics.p(scenes, "scenes");
        return new StoreRatingConfig(isChina, isOfficialChannel, scenes, ratingIntroVersion, isDebugMode);
    }

    /**
     * Returns the same field as getRatingIntroVersion.
     */
    public int getRatingVersion() {
        return this.ratingIntroVersion;
    }

    @Override
    public int hashCode() {
        // Folds the five fields in declaration order, multiplying the running value by 31 before
        // adding each field's hash.
        return (((Boolean.hashCode(this.isChina) * 31 + Boolean.hashCode(this.isOfficialChannel)) * 31 + this.scenes.hashCode()) * 31 + Integer.hashCode(this.ratingIntroVersion)) * 31 + Boolean.hashCode(this.isDebugMode);
    }

    /**
     * Same list as getScenes; the Flag-suffixed getters below likewise mirror isChina, isDebugMode
     * and isOfficialChannel.
     */
    @NonNull
    public final List<SceneConfig> getSceneList() {
        return this.scenes;
    }

    public final boolean isChinaFlag() {
        return this.isChina;
    }

    public final boolean isDebugFlag() {
        return this.isDebugMode;
    }

    public final boolean isOfficialChannelFlag() {
        return this.isOfficialChannel;
    }

    @Override
    @NonNull
    public String toString() {
        boolean isChina = this.isChina;
        boolean isOfficialChannel = this.isOfficialChannel;
        List scenes = this.scenes;
        int ratingIntroVersion = this.ratingIntroVersion;
        boolean isDebugMode = this.isDebugMode;
        return "StoreRatingConfig(isChina=" + isChina + ", isOfficialChannel=" + isOfficialChannel + ", scenes=" + scenes + ", ratingIntroVersion=" + ratingIntroVersion + ", isDebugMode=" + isDebugMode + ")";
    }

    // Applies default values for every argument whose bit is set in mask.
    public StoreRatingConfig(boolean isChina, boolean isOfficialChannel, List scenes, int ratingIntroVersion, boolean isDebugMode, int mask, DefaultConstructorMarker marker) {
        // Defaults are isChina false, isOfficialChannel true, ratingIntroVersion 1 and isDebugMode
        // false; bit 4 is never checked, so scenes always comes from the argument. Example: mask
        // 10 (bits 2 and 8) gives isOfficialChannel true and version 1 and keeps the other
        // arguments.
        this((mask & 1) != 0 ? false : isChina, (mask & 2) != 0 ? true : isOfficialChannel, scenes, (mask & 8) != 0 ? 1 : ratingIntroVersion, (mask & 16) != 0 ? false : isDebugMode);
    }
}
