package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * Carries the configuration shared by the drawables it creates.
 */
final class ConfigurableConstantState extends Drawable.ConstantState {
    int changingConfigs;
    int extraFlags;

    /**
     * Create a new bundle of configurations for creating a drawable. Pass a previous
     * instance to pre-fill the configurations with item that were already configured.
     */
    ConfigurableConstantState(@Nullable final ConfigurableConstantState parent) {
        // Without a parent, both fields stay 0.
        if (parent != null) {
            this.changingConfigs = parent.changingConfigs;
            this.extraFlags = parent.extraFlags;
        }
    }

    @Override
    public final int getChangingConfigurations() {
        return changingConfigs;
    }

    /**
     * Each call builds a new drawable that shares this state.
     */
    @Override
    public final Drawable newDrawable() {
        return new ConfigurableDrawable(this);
    }
}
