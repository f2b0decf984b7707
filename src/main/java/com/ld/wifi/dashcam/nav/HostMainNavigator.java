package com.ld.wifi.dashcam.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalnenor.common_constant.CommonController;
import com.ld.wifi.dashcam.network.DashcamNetworkRoute;

import com.alibaba.android.arouter.launcher.ARouter;
import kotlin.jvm.JvmStatic;
import androidx.annotation.NonNull;
import unnamed.EventBus2;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LogHelper;

public final class HostMainNavigator {
    @NonNull
    private static final String TAG = "HostMainNavigator";
    /** 主应用 RouterPath */
    @NonNull
    private static final String AUTOKEY_MAIN_PATH = "/autokey/main";
    /** 反射启动的主界面 */
    @NonNull
    private static final String REFLECTION_MAIN_ACTIVITY = "com.jalnenor.arphaplus.MainActivity";
    /** 路由失败时反射启动的主界面 */
    @NonNull
    private static final String FALLBACK_MAIN_ACTIVITY = "cn.com.jalnenor.azdome.ui.activity.MainActivity";

    @NonNull
    public static final HostMainNavigator INSTANCE;

    private HostMainNavigator() {
    }

    /**
     * 结束当前页面并返回主界面。
     */
    @JvmStatic
    public static final void finishAndReturnToMain(@NonNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.finish();
        navigateToHostMain(activity);
        EventBus2.getDefault().post(2021, "backMainActivity");
    }

    /**
     * 跳转到主机模块主 Activity。
     *
     * @param context 当前页面 Context
     */
    @JvmStatic
    public static final void navigateToHostMain(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        DashcamNetworkRoute.release(context.getApplicationContext(), "navigate_to_host_main");
        HostMainNavigator navigator = INSTANCE;
        HostKind kind = navigator.detectHostKind(context);
        switch (kind) {
            case LNDU -> navigator.navigateReflectionFirst(context);
            case AZDOME -> navigator.navigateRouterFirst(context);
            case OTHER -> navigator.navigateToDefaultHost(context);
        }
    }

    private final HostKind detectHostKind(Context context) {
        String packageName = context.getPackageName();
        if (CommonController.INSTANCE.getMIsLNDU() || Intrinsics.areEqual(packageName, "com.lingduiot.lndu")) {
            return HostKind.LNDU;
        }
        if (CommonController.INSTANCE.getMIsAzDome() || packageName.contains("cn.com.jalnenor.azdome")) {
            return HostKind.AZDOME;
        }
        return HostKind.OTHER;
    }

    private final void navigateReflectionFirst(Context context) {
        if (!startActivityByReflection(context, REFLECTION_MAIN_ACTIVITY)) {
            LogHelper.INSTANCE.logDebug("HostMainNavigator LNDU reflection failed, fallback ARouter /autokey/main");
            routeByArouter(context, AUTOKEY_MAIN_PATH);
        }
    }

    private final void navigateRouterFirst(Context context) {
        if (!routeByArouter(context, "/main/activity")) {
            LogHelper.INSTANCE.logDebug("HostMainNavigator AZDOME ARouter failed, fallback reflection cn.com.jalnenor.azdome.ui.activity.MainActivity");
            startActivityByReflection(context, FALLBACK_MAIN_ACTIVITY);
        }
    }

    private final void navigateToDefaultHost(Context context) {
        if (!routeByArouter(context, "/main/activity")) {
            LogHelper.INSTANCE.logError("HostMainNavigator default host main navigation failed");
        }
    }

    private final boolean routeByArouter(Context context, String route) {
        try {
            // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
            ARouter.getInstance().build(route).withFlags(603979776).navigation(context);
            return true;
        } catch (Throwable e) {
            LogHelper.INSTANCE.logDebug("HostMainNavigator ARouter route=" + route + " failed: " + e.getMessage());
            return false;
        }
    }

    private final boolean startActivityByReflection(Context context, String className) {
        try {
            Intent intent = new Intent(context, Class.forName(className));
            // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
            intent.addFlags(603979776);
            if (!(context instanceof Activity)) {
                // FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
            LogHelper.INSTANCE.logDebug("HostMainNavigator reflection -> " + className);
            return true;
        } catch (Throwable e) {
            LogHelper.INSTANCE.logDebug("HostMainNavigator reflection " + className + " failed: " + e.getMessage());
            return false;
        }
    }

    @Metadata(
            mv = {1, 9, 0},
            k = 1,
            xi = 48,
            d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\u0002\b\u0005\b\u0082\u0081\u0002\u0018\u00002\b\u0012\u0004\u0012\u00020\u00000\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002j\u0002\b\u0003j\u0002\b\u0004j\u0002\b\u0005\u00a8\u0006\u0006",
            d2 = {"Lcom/ld/wifi/dashcam/nav/HostMainNavigator$HostKind;", "", "(Ljava/lang/String;I)V", "LNDU", "AZDOME", "OTHER", "module-wifi-dashcam_domesticRelease"}
    )
    private enum HostKind {
        LNDU,
        AZDOME,
        OTHER;

        public static @NonNull java.util.List<HostKind> getEntries() {
            return HostKind.KIND_ENTRIES;
        }

        HostKind() {
        }

        private static final java.util.List<HostKind> KIND_ENTRIES = java.util.Arrays.asList(values());

    }

    static {
        INSTANCE = new HostMainNavigator();
    }
}
