/*
 * Holds one track selection outcome per renderer: a configuration per renderer, where null means
 * disabled, the selections, a tracks value and optional info. Results are compared index by index
 * over both arrays.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.a2;
import com.google.android.exoplayer2.trackselection.g;

public final class TrackSelectorResult {
    public final RendererConfig[] renderConfigurations;
    public final g[] selections;
    public final a2 tracks;
    @Nullable
    public final Object info;
    public final int rendererCount;

    @Deprecated
    public TrackSelectorResult(RendererConfig[] rendererConfigurations, g[] selections, @Nullable Object info) {
        // Fills tracks with the static a2.b value.
        this(rendererConfigurations, selections, a2.b, info);
    }

    public boolean isEquivalent(@Nullable TrackSelectorResult other) {
        // A null result, or one with a different number of selections, is never equivalent;
        // otherwise every index must match.
        if (other != null && other.selections.length == this.selections.length) {
            for (int i = 0; i < this.selections.length; ++i) {
                if (!this.isEquivalentAt(other, i)) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    public boolean isEquivalentAt(@Nullable TrackSelectorResult other, int index) {
        if (other == null) {
            return false;
        } else {
            // index must be valid in both results' arrays, or an ArrayIndexOutOfBoundsException is
            // thrown.
            return MediaUtil.areEqual(this.renderConfigurations[index], other.renderConfigurations[index]) && MediaUtil.areEqual(this.selections[index], other.selections[index]);
        }
    }

    public boolean isRendererEnabled(int index) {
        return this.renderConfigurations[index] != null;
    }

    public TrackSelectorResult(RendererConfig[] rendererConfigurations, g[] selections, a2 tracks, @Nullable Object info) {
        this.renderConfigurations = rendererConfigurations;
        // selections is cloned, so later changes to the caller's array do not show here, while
        // rendererConfigurations is kept as given.
        this.selections = (g[])selections.clone();
        this.tracks = tracks;
        this.info = info;
        this.rendererCount = rendererConfigurations.length;
    }
}
