/*
 * Holds SDK-wide static state and the setup path. init runs once: it keeps the application
 * context, applies the logging settings, seeds the authentication flag from a local check,
 * registers a network listener and starts background authentication. isAuthentication is true only
 * when init has run and authentication has succeeded. getApplicationContext and the fallback path
 * in getArDataDir return null or fail until init has stored the context.
 */
package com.dalterex.libs;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalterex.libs.ar.BuildConfig;
import com.dalterex.libs.auth.Authenticator;
import com.dalterex.libs.core.ArParserClient;
import com.dalterex.libs.core.ILogger;
import com.dalterex.libs.core.LogHelper;
import com.dalterex.libs.network.NetworkMgr;
import com.dalterex.libs.network.http.HttpRequest;
import com.dalterex.libs.utils.PreferenceCache;

public class DalterexAr {

  public static final String TAG = "DalterexAr";
  public static boolean initialized;
  public static boolean authenticated;
  public static boolean authenticating;
  public static Context appContext;
  public static String arDataDir;

  public static void init(@NonNull Context context) {
    init(context, null);
  }

  /**
   * 初始化 SDK，必须首先调用这个方法
   * @param context
   * @param params
   */
  public static synchronized void init(@NonNull  Context context, InitParameters params) {

    // Later calls return here, so any InitParameters passed to them are ignored. The flag is set
    // under the method's lock before any other work.
    if (initialized) {
      return;
    }
    initialized = true;

    // Stores the application context rather than the caller's context, so this static field does
    // not keep an Activity alive.
    appContext = context.getApplicationContext();

    // A null params falls back to defaults: logging disabled and no custom logger.
    if (params == null) {
      params = new InitParameters();
    }

    LogHelper.setEnabled(params.isLoggerEnabled);
    if (params.logger != null) {
      LogHelper.logger = params.logger;
    }
    LogHelper.debug(TAG, "start initialization...");

    // Seeding from the local check lets isAuthentication report true before the background run
    // finishes; that run overwrites this value later.
    authenticated = Authenticator.checkLocalAuth();

    // 网络变化时更新网络请求并重新认证
    NetworkMgr.getInstance().setListener(network -> {
      HttpRequest.onNetworkChanged(network.getPreferredNetwork());
      authenticateAsync();
    });

    /**
     * 立即调用 异步认证方法
     */
    authenticateAsync();

  }

  /**
   * 进行异步认证
   */
  public static void authenticateAsync() {
    // While a run is in progress, further calls, including those from the network listener, return
    // here and are not queued. The flag is cleared only after authenticate returns.
    if (authenticating) {
      return;
    }
    authenticating = true;
    new Thread(() -> {
      authenticated = Authenticator.authenticate(appContext);
      LogHelper.debug(TAG, "end initialization...");
      authenticating = false;
    }).start();

  }

  /**
   * 外部需要得到一个 ApplicationContext
   * @return
   */
  public static Context getApplicationContext() {
    return appContext;
  }

  /**
   * 获取 ar 数据目录
   * @return
   */
  public static String getArDataDir() {
    // Example: "/sdcard/data" is stored back as "/sdcard/data/", so later calls return it
    // unchanged. A null or empty value falls back to the app files directory plus "/ar/".
    if (!TextUtils.isEmpty(arDataDir)) {
      if (!arDataDir.endsWith("/")) {
        arDataDir = arDataDir + "/";
      }
      return arDataDir;
    }
    return getApplicationContext().getFilesDir().getAbsolutePath() + "/ar/";
  }

  /**
   * 获取 ArParserClient
   * @return
   */
  public static IArParserClient getArParserClient() {
    return ArParserClient.getInstance();
  }

  /**
   * 获取版本
   * @return
   */
  public static String getSDKVersion() {
    return BuildConfig.VERSION_NAME;
  }

  public static boolean isAuthentication() {
    return initialized && authenticated;
  }

  public static String getUDID() {
    return PreferenceCache.getInstance().getImei();
  }

  /**
   * Setters return this so they can be chained, for example new
   * InitParameters().setLoggerEnabled(true).setLogger(l). init reads the values once.
   */
  public static class InitParameters {

    boolean isLoggerEnabled;

    ILogger logger;

    public InitParameters setLogger(ILogger logger) {
      this.logger = logger;
      return this;
    }

    public InitParameters setLoggerEnabled(boolean loggerEnabled) {
      isLoggerEnabled = loggerEnabled;
      return this;
    }
  }
}
