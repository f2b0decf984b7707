package unnamed;

import android.app.Application;

/**
 * First start-up step: hands the application to the context holders that the utility classes
 * (ToolUtil, repositories) read.
 */
public final class StartupInitializer {

    private StartupInitializer() {
    }

    public static void init(Application application) {
        AppContext.INSTANCE.setApplication(application);
        com.jalnenor.common_repository.AppContext.companion.setApplication(application);
        com.jalnenor.common_constant.CommonApp.instance = application;
    }
}
