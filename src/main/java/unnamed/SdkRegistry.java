package unnamed;

import android.app.Application;

import com.jalnenor.common_constant.AppHolder;

/**
 * Registers the application with the modules that read it through AppHolder.
 */
public final class SdkRegistry {

    public static final SdkRegistry INSTANCE = new SdkRegistry();

    private SdkRegistry() {
    }

    public void register(Application application) {
        AppHolder.Companion.init(application);
    }
}
