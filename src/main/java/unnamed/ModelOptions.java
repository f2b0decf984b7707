/*
 * Immutable option set holding an enabled flag, a flagged field and a list of model entries. Two
 * presets are built once at class load from a builder. resolveMode scans the entries to choose a
 * mode number.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.mlkit_common.zzak;

import java.util.List;

public final class ModelOptions {
    public static final ModelOptions DEFAULT_OPTIONS;
    public static final ModelOptions FAST_OPTIONS;
    final boolean enabled;
    final boolean flagged;
    final zzak<ModelEntry> models;

    static {
        // Each preset uses a fresh builder, so the default and fast settings do not mix.
        ModelOptionsBuilder defaultBuilder = new ModelOptionsBuilder(null);
        defaultBuilder.useDefault();
        DEFAULT_OPTIONS = defaultBuilder.build();
        ModelOptionsBuilder fastBuilder = new ModelOptionsBuilder(null);
        fastBuilder.useFast();
        FAST_OPTIONS = fastBuilder.build();
    }

    ModelOptions(boolean enabled, boolean flagged, zzak<ModelEntry> models, BuilderMarker marker) {
        this.enabled = enabled;
        // The flagged argument is not stored, so the field is false for every instance.
        this.flagged = false;
        this.models = models;
    }

    /**
     * Reads the field but returns false for every input.
     */
    static boolean isFlagged(ModelOptions options) {
        boolean flagged = options.flagged;
        return false;
    }

    // Returns 1 or 2 for the first entry whose type maps to one of them, otherwise 3
    static int resolveMode(ModelOptions options, Context context, RequestInfo request) {
        List<ModelEntry> entries = options.models;
        int size = entries.size();
        int i = 0;
        int mode;
        while (i < size) {
            // For example, types [5, 2, 1] skip 5 and return 2. An empty list yields 3.
            int type = entries.get(i).getType();
            int index = type - 1;
            if (type == 0) {
                // Throwing null raises NullPointerException, so an entry of type 0 aborts the
                // scan.
                throw null;
            }
            i++;
            if (index == 0) {
                return 1;
            }
            if (index == 1) {
                mode = 2;
                return mode;
            }
        }
        mode = 3;
        return mode;
    }
}
