/*
 * Immutable value holding one scene's settings: an id, a minimum effective play time in
 * milliseconds, an enabled flag and a play duration mode. Besides getters it offers componentN
 * accessors and copy() in the pattern of a data class. Its equals, hashCode and toString cover all
 * four fields.
 */
package unnamed;

import com.jalnenor.storerating.PlayDurationMode;

public final class SceneConfig {
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String sceneId;
    private final long minEffectivePlayMs;
    private final boolean enabled;
    @org.jetbrains.annotations.NotNull()
    private final com.jalnenor.storerating.PlayDurationMode playDurationMode;
    
    public SceneConfig(@org.jetbrains.annotations.NotNull()
    java.lang.String sceneId, long minEffectivePlayMs, boolean enabled, @org.jetbrains.annotations.NotNull()
    com.jalnenor.storerating.PlayDurationMode playDurationMode) {
        super();
        this.sceneId = sceneId;
        this.minEffectivePlayMs = minEffectivePlayMs;
        this.enabled = enabled;
        this.playDurationMode = playDurationMode;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getSceneId() {
        return sceneId;
    }
    
    public final long getMinEffectivePlayMs() {
        return minEffectivePlayMs;
    }
    
    public final boolean getEnabled() {
        return enabled;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.jalnenor.storerating.PlayDurationMode getPlayDurationMode() {
        return playDurationMode;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String component1() {
        return sceneId;
    }
    
    public final long component2() {
        return minEffectivePlayMs;
    }
    
    public final boolean component3() {
        return enabled;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.jalnenor.storerating.PlayDurationMode component4() {
        return playDurationMode;
    }
    
    /**
     * copy takes every field explicitly and has no defaults, so pass the current values for any
     * field that should stay the same.
     */
    @org.jetbrains.annotations.NotNull()
    public final SceneConfig copy(@org.jetbrains.annotations.NotNull()
    java.lang.String sceneId, long minEffectivePlayMs, boolean enabled, @org.jetbrains.annotations.NotNull()
    com.jalnenor.storerating.PlayDurationMode playDurationMode) {
        return new SceneConfig(sceneId, minEffectivePlayMs, enabled, playDurationMode);
    }
    
    @java.lang.Override()
    public boolean equals(@org.jetbrains.annotations.Nullable()
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SceneConfig)) {
            return false;
        }
        SceneConfig config = (SceneConfig) other;
        if (!sceneId.equals(config.sceneId)) {
            return false;
        }
        if (minEffectivePlayMs != config.minEffectivePlayMs) {
            return false;
        }
        if (enabled != config.enabled) {
            return false;
        }
        // The mode is compared with == rather than equals(), so two configs are equal only when
        // they hold the same mode instance.
        return playDurationMode == config.playDurationMode;
    }
    
    @java.lang.Override()
    public int hashCode() {
        // Folds the four field hashes with multiplier 31, letting int overflow wrap. For example,
        // an id hashing to 0, 5000 ms (Long.hashCode 5000), enabled true (1231) and a mode hashing
        // to 0 give ((0*31+5000)*31+1231)*31+0 = 4,843,161.
        return ((sceneId.hashCode() * 31 + Long.hashCode(minEffectivePlayMs)) * 31 + Boolean.hashCode(enabled)) * 31
                + playDurationMode.hashCode();
    }
    
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public java.lang.String toString() {
        // Yields text like SceneConfig(sceneId=a, minEffectivePlayMs=5000, enabled=true,
        // playDurationMode=…), using the mode's own toString().
        return "SceneConfig(sceneId=" + sceneId + ", minEffectivePlayMs=" + minEffectivePlayMs + ", enabled=" + enabled
                + ", playDurationMode=" + playDurationMode + ")";
    }
}
