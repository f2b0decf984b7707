/*
 * Reaches the dashcam device module by class name only: each public method returns at once unless
 * CommonController reports the LNDU flag. Otherwise it looks up a class by name and invokes one of
 * its static methods by reflection. Context-taking calls pass the application context and a serial
 * number. Finishing the 4G bind also closes the Wi-Fi add host page. A failed lookup or an
 * exception thrown by the target is caught and logged rather than rethrown. Only the null-context
 * check runs outside that catch.
 */
package unnamed;

import android.content.Context;

import com.jalnenor.common_constant.CommonController;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class LnduWifiAddHostBridge {

    /**
     * Target for the completion, notify and probe calls; it is resolved with Class.forName on
     * every call.
     */
    private static final String repositoryClassName = "com.jalnenor.module_device.dashcam.DashcamDeviceRepository";

    /**
     * Target for the two page-finishing calls.
     */
    private static final String bridgeClassName = "com.jalnenor.module_device.dashcam.DashcamAddBridge";

    public static final LnduWifiAddHostBridge INSTANCE = new LnduWifiAddHostBridge();

    private LnduWifiAddHostBridge() {
    }

    // Calls a static method of the dashcam repository by reflection and logs any failure.
    private final void invokeHostMethod(String methodName, Class<?>[] argTypes, Object... args) {
        Throwable error = null;
        try {
            // The null target means the method must be static; otherwise invoke throws, and that
            // error is caught and logged like any other.
            Class.forName(repositoryClassName).getMethod(methodName, (Class[]) Arrays.copyOf(argTypes, argTypes.length)).invoke(null, Arrays.copyOf(args, args.length));
        } catch (Throwable throwable) {
            error = throwable;
        }
        if (error != null) {
            // An InvocationTargetException wraps what the target method threw, so its cause is
            // reported. For lookup failures or a wrapper without a cause, the caught error itself
            // is used.
            InvocationTargetException invocationTargetException = error instanceof InvocationTargetException ? (InvocationTargetException) error : null;
            Throwable cause = invocationTargetException != null ? invocationTargetException.getCause() : null;
            if (cause == null) {
                cause = error;
            }
            Intrinsics.checkNotNull(cause);
            LogHelper logHelper = LogHelper.INSTANCE;
            String message = cause.getMessage();
            // If the chosen throwable has no message, the outer error's message is tried; if that
            // is null too, the log text ends in "null".
            if (message == null) {
                message = error.getMessage();
            }
            logHelper.logError("LnduWifiAddHostBridge." + methodName + " failed: " + message);
        }
    }

    // Calls a static no-argument method of the given class by reflection and logs any failure.
    private final void invokeNoArgMethod(String className, String methodName) {
        Throwable error = null;
        try {
            // A missing class gives ClassNotFoundException and a missing method
            // NoSuchMethodException; both are logged under methodName.
            Class.forName(className).getMethod(methodName, new Class[0]).invoke(null, new Object[0]);
        } catch (Throwable throwable) {
            error = throwable;
        }
        if (error != null) {
            InvocationTargetException invocationTargetException = error instanceof InvocationTargetException ? (InvocationTargetException) error : null;
            Throwable cause = invocationTargetException != null ? invocationTargetException.getCause() : null;
            if (cause == null) {
                cause = error;
            }
            Intrinsics.checkNotNull(cause);
            LogHelper logHelper = LogHelper.INSTANCE;
            String message = cause.getMessage();
            if (message == null) {
                message = error.getMessage();
            }
            logHelper.logError("LnduWifiAddHostBridge." + methodName + " failed: " + message);
        }
    }

    public final void completeAfter4GBind(@NonNull Context context, @Nullable String sn) {
        Intrinsics.checkNotNullParameter(context, "context");
        // When the LNDU flag is off, the whole step is skipped: the debug log, the host call and
        // the page finish.
        if (!CommonController.INSTANCE.getMIsLNDU()) {
            return;
        }
        LogHelper.INSTANCE.logDebug("LnduWifiAddHostBridge.completeHostAfter4GBind sn=" + sn);
        // The host receives the application context, not the caller's; sn may be null.
        invokeHostMethod("completeHostAfter4GBind", new Class[]{Context.class, String.class}, context.getApplicationContext(), sn);
        // Runs even if the host call failed, because that failure was only logged.
        finishWifiAddHostPage();
    }

    public final void completeAfterWifiModify(@NonNull Context context, @Nullable String sn) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!CommonController.INSTANCE.getMIsLNDU()) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        String nonBlankSn = null;
        // Null, empty or whitespace-only sn is sent as null. For example, "  " becomes null, while
        // " A1 " is sent untrimmed.
        if (sn != null && !sn.trim().isEmpty()) {
            nonBlankSn = sn;
        }
        invokeHostMethod("completeHostAfterWifiModify", new Class[]{Context.class, String.class}, applicationContext, nonBlankSn);
    }

    public final void finishWifiAddFlowPages() {
        if (!CommonController.INSTANCE.getMIsLNDU()) {
            return;
        }
        // Goes to the bridge class, not the repository.
        invokeNoArgMethod(bridgeClassName, "finishWifiAddFlowPages");
    }

    public final void finishWifiAddHostPage() {
        if (!CommonController.INSTANCE.getMIsLNDU()) {
            return;
        }
        invokeNoArgMethod(bridgeClassName, "finishWifiAddHostPage");
    }

    public final void notifyHostAfterWifiAdd(@NonNull Context context, @Nullable String sn) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!CommonController.INSTANCE.getMIsLNDU()) {
            return;
        }
        // Unlike completeAfterWifiModify, sn is passed through unchanged, even when blank.
        invokeHostMethod("notifyHostAfterWifiAdd", new Class[]{Context.class, String.class}, context.getApplicationContext(), sn);
    }
    /**
     * Starts / stops the host's local probe of the just-added Wi-Fi device (LNDU only); the host
     * repository's method of the same name is called by reflection, failures are only logged.
     */
    public final void startLocalProbe() {
        if (!CommonController.INSTANCE.getMIsLNDU()) {
            return;
        }
        // Lookup and call happen on every start; a missing host method is logged each time.
        invokeNoArgMethod(repositoryClassName, "startLocalProbe");
    }

    public final void stopLocalProbe() {
        if (!CommonController.INSTANCE.getMIsLNDU()) {
            return;
        }
        invokeNoArgMethod(repositoryClassName, "stopLocalProbe");
    }
}
