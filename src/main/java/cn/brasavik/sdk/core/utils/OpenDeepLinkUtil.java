/*
 * Builds and launches an Android Intent for an ad deep link and reports how the link was handled.
 * A signed link is checked by recomputing a token from the link plus HRConfig.initUUID() and
 * comparing it with the decoded dpToken. A verified link goes through DeepLinkResolver; anything
 * else is parsed into a browsable intent with no fixed target. Each path sends a status code to
 * the start URLs before the intent is returned. The jump result goes to one listener kept on the
 * singleton; it is cleared after one delivery, and delivery waits for an activity resume while the
 * app is in the background.
 */
package cn.brasavik.sdk.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.brasavik.sdk.activity.HROpenDeepLinkActivity;
import cn.brasavik.sdk.core.AdSdk;
import cn.brasavik.sdk.core.HRConfig;
import cn.brasavik.sdk.core.service.ActivityStateListener;
import cn.brasavik.sdk.core.service.AppStateManager;

import java.net.URISyntaxException;

/**
 * 打开深度链接（deeplink）的工具类
 */
public class OpenDeepLinkUtil {


    private static boolean isInner = true;

    private static final String TAG = "OpenDeepLinkUtil";

    private OnOpenDeepLinkListener openDeepLinkListener;

    /**
     * INSTANCE is created when getInstance first touches this holder class, through the JVM's
     * class initialisation.
     */
    public static class InstanceHolder {
        public static final OpenDeepLinkUtil INSTANCE = new OpenDeepLinkUtil();
    }

    private OpenDeepLinkUtil() {
    }

    public static OpenDeepLinkUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 应用在前台时直接回调跳转结果，否则等到有Activity恢复时再回调
     *
     * @param res 跳转结果
     */
    public static void notifyJumpDeepResForOldFunc(final boolean res) {
        // In the background the result is held in a one-off listener that fires on the next
        // activity resume and then unregisters itself, so it is delivered once.
        if (AppStateManager.isForeground) {
            notifyJumpDeepLinkRes(res);
        } else {
            AppStateManager.addActivityStateListener(new ActivityStateListener() {
                @Override
                public boolean onAppStateUpdate(boolean state) {
                    return true;
                }

                @Override
                public void onActivityPause(Activity activity) {

                }

                @Override
                public void onActivityResume(Activity activity) {
                    notifyJumpDeepLinkRes(res);
                    AppStateManager.removeActivityStateListener(this);
                }
            });
        }
    }

    /**
     * Reports nothing when the URL array is null or empty; otherwise MacroUtil substitutes the
     * type code into the URLs before ClickHandler sends them.
     */
    private static void dpReport(String[] dpStartUrl, int type) {
        if (dpStartUrl != null && dpStartUrl.length > 0) {
            ClickHandler.dpStartReport(MacroUtil.replaceDpStartSign(dpStartUrl, type));
        }
    }

    /**
     * Returns the resolver's intent only when the token check passes and DeepLinkResolver finds a
     * target; every other case falls back to inner(). If inner() cannot parse dp, the outer catch
     * makes the result null.
     */
    private static Intent getInner(Context context, String dp, String dpToken, String[] dpStartUrl) {
        try {
            Intent intent;
            if (!TextUtils.isEmpty(dpToken)) {
                try {
                    String deepLinkToken = new String(SecurityHelper.decode(dpToken));
                    AdSdk.adConfig();
                    boolean tokenValid = deepLinkToken.equals(TokenUtil.computeToken(dp + HRConfig.initUUID()));
                    if (tokenValid) {
                        intent = DeepLinkResolver.resolve(dp, context);
                        if (intent != null) {
                            dpReport(dpStartUrl, 1);//成功
                            return intent;
                        } else {
                            dpReport(dpStartUrl, 3);//失败
                            intent = inner(dp, dpStartUrl);
                        }
                    } else {
                        dpReport(dpStartUrl, 2);//验签失败
                        intent = inner(dp, dpStartUrl);
                    }
                } catch (Throwable e) {
                    dpReport(dpStartUrl, 3);//异常失败
                    intent = inner(dp, dpStartUrl);
                }
            } else {
                dpReport(dpStartUrl, 4);//dpToken 空
                intent = inner(dp, dpStartUrl);
            }
            return intent;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A malformed dp makes parseUri throw URISyntaxException, which getInner catches.
     */
    private static Intent inner(String dp, String[] dpStartUrl) throws URISyntaxException {
        Intent intent = Intent.parseUri(dp, 0);
        intent.addCategory("android.intent.category.BROWSABLE");
        // Clearing component and selector leaves the target to intent-filter matching, so the link
        // cannot name a specific component.
        intent.setComponent(null);
        intent.setSelector(null);
        // setFlags replaces every flag carried in the URI with NEW_TASK alone, which startActivity
        // needs when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 全屏时启动过渡的HROpenDeepLinkActivity进行跳应用操作；
     * 否则注册OpenAppDialogStateChecker后直接启动深度链接。
     */
    public static void innerOpenDeepLink(Context context, String dp, String dpToken,
                                         String[] dpStartUrl, boolean fullScreen) {
        if (fullScreen) {
            HROpenDeepLinkActivity.startOpenDeepLinkActivity(context, dp, dpToken, dpStartUrl);
        } else {
            AppStateManager.addActivityStateListener(new OpenAppDialogStateChecker());
            innerOpenDeepLinkOld(context, dp, dpToken, dpStartUrl);
        }

    }

    private static void innerOpenDeepLinkOld(Context context, String dp, String dpToken,
                                             String[] dpStartUrl) {
        try {
            Intent intent = getInner(context, dp, dpToken, dpStartUrl);
            // The intent is passed to ClickHandler before launch only when a flag list has been
            // loaded.
            if (PackConfigUtil.flagBeanList != null) {
                ClickHandler.handleDeepLinkIntent(dp, intent);
            }
            // Failures here, such as no activity handling the intent, are caught below and only
            // logged.
            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtil.d("ClickHandler", "jumpDeepLink2 error");
            e.printStackTrace();
        }
    }

    public static void notifyJumpDeepLinkRes(boolean res) {
        try {
            // The listener is cleared after it fires, so later results are dropped until
            // setJumpDeepLinkListener is called again.
            if (OpenDeepLinkUtil.getInstance().openDeepLinkListener != null) {
                OpenDeepLinkUtil.getInstance().openDeepLinkListener.onOpenDeepLinkRes(res);
                OpenDeepLinkUtil.getInstance().openDeepLinkListener = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置openDeepLink状态listener
     *
     * @param openDeepLinkListener
     */
    public void setJumpDeepLinkListener(OnOpenDeepLinkListener openDeepLinkListener) {
        this.openDeepLinkListener = openDeepLinkListener;
    }


    public interface OnOpenDeepLinkListener {
        void onOpenDeepLinkRes(boolean res);
    }

}
