/*
 * Process-wide, lazily created holder for the current RootTelemetryConfiguration; getInstance and
 * setConfig synchronize, while getConfig reads the field without locking and returns null until
 * setConfig has run.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

@InternalApi
public final class RootTelemetryConfigHolder {
	/**
	 * Installed by setConfig(null), after which a config with a higher version can replace it.
	 */
	private static final RootTelemetryConfiguration DEFAULT_CONFIG = new RootTelemetryConfiguration(0, false, false, 0, 0);
	@Nullable
	private static RootTelemetryConfigHolder INSTANCE;
	@Nullable
	private RootTelemetryConfiguration config;

	private RootTelemetryConfigHolder() {
	}

	@NonNull
	@InternalApi
	public static synchronized RootTelemetryConfigHolder getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new RootTelemetryConfigHolder();
		}

		return INSTANCE;
	}

	@Nullable
	@InternalApi
	public RootTelemetryConfiguration getConfig() {
		return this.config;
	}

	// A null config resets to the default; otherwise only a newer version replaces the current one.
	@VisibleForTesting
	public final synchronized void setConfig(@Nullable RootTelemetryConfiguration config) {
		if (config == null) {
			this.config = DEFAULT_CONFIG;
		} else {
			// Equal versions count as stale: with version 3 stored, an incoming 3 is ignored and a
			// 4 replaces it.
			if (this.config != null && this.config.getVersion() >= config.getVersion()) {
				return;
			}

			this.config = config;
		}
	}
}
