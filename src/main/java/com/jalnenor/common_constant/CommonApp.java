package com.jalnenor.common_constant;

import android.app.Application;

/**
 * The running application for the modules that read it as CommonApp.instance /
 * CommonApp.getInstance(). Set at start by StartupInitializer.
 */
public final class CommonApp {
    public static Application instance;

    private CommonApp() {
    }

    public static Application getInstance() {
        return instance;
    }
}
