/*
 * Holds process-wide Android state in static fields behind the INSTANCE singleton: the
 * Application, the current Wi-Fi and cellular Network handles, and a firmware path. init must run
 * first, because getApplication throws until an Application is stored. init stores the
 * Application, sets up MobileNetworkManager, MMKV and LogHelper in that order, then points
 * firmwarePath at the app cache directory. The two network fields change only through their
 * setters.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.net.Network;

import com.tencent.mmkv.MMKV;

import java.io.File;


public final class AppRuntime {
    /**
     * Public and static; getApplication throws while it is still null.
     */
    public static Application application;
    /**
     * Null until setWifiNetwork stores a value; cellularNetwork below works the same way through
     * setCellularNetwork.
     */
    @Nullable
    private static Network wifiNetwork;

    @Nullable
    private static Network cellularNetwork;


    @NonNull
    public static final AppRuntime INSTANCE = new AppRuntime();

    /**
     * Empty until init replaces it with the cache directory path; setFirmwarePath can overwrite it
     * at any time after that.
     */
    @NonNull
    private static String firmwarePath = "";

    private AppRuntime() {}

    // Initializes MMKV; on failure loads libmmkv.so by hand and tries once more
    private final void initMmkv() {
        // Catches any Throwable from the first initialize, including errors raised while loading
        // the native library.
        Throwable error = null;
        try {
            MMKV.initialize(getApplication());
        } catch (Throwable e) {
            error = e;
        }
        if (error == null) {
            return;
        }
        if (error != null) {
            LogHelper.INSTANCE.logError("MMKV init failed once: " + error.getMessage());
        }
        Throwable retryError = null;
        try {
            // The retry loads libmmkv.so by absolute path from the app's native library directory,
            // then initializes again. A second failure is only logged, so init carries on either
            // way.
            System.load(new File(getApplication().getApplicationInfo().nativeLibraryDir, "libmmkv.so").getAbsolutePath());
            MMKV.initialize(getApplication());
        } catch (Throwable e) {
            retryError = e;
        }
        if (retryError == null) {
            LogHelper.INSTANCE.logError("MMKV init recovered by manual so load");
        }
        if (retryError != null) {
            LogHelper.INSTANCE.logError("MMKV init failed finally: " + retryError.getMessage());
        }
    }

    @NonNull
    public final String getFirmwarePath() {
        return firmwarePath;
    }

    @NonNull
    public final Application getApplication() {
        Application application = AppRuntime.application;
        if (application != null) {
            return application;
        } else {
            // This call always throws UninitializedPropertyAccessException, so the return below is
            // never reached.
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            return null;
        }
    }

    @Nullable
    public final Network getWifiNetwork() {
        return wifiNetwork;
    }

    @Nullable
    public final Network getCellularNetwork() {
        return cellularNetwork;
    }

    public final void init(@NonNull Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // The Application is stored first because each later step reads it through getApplication.
        this.setApplication(application);
        MobileNetworkManager.INSTANCE.init(this.getApplication());
        this.initMmkv();
        LogHelper.INSTANCE.initialize(this.getApplication());
        String path = this.getApplication().getCacheDir().getPath();
        Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
        firmwarePath = path;
        LogHelper.INSTANCE.logError("firmwarePath:" + firmwarePath);
    }

    public final void setFirmwarePath(@NonNull String firmwarePath) {
        Intrinsics.checkNotNullParameter(firmwarePath, "<set-?>");
        AppRuntime.firmwarePath = firmwarePath;
    }

    public final void setApplication(@NonNull Application application) {
        Intrinsics.checkNotNullParameter(application, "<set-?>");
        AppRuntime.application = application;
    }

    public final void setWifiNetwork(@Nullable Network wifiNetwork) {
        AppRuntime.wifiNetwork = wifiNetwork;
    }

    public final void setCellularNetwork(@Nullable Network cellularNetwork) {
        AppRuntime.cellularNetwork = cellularNetwork;
    }
}
