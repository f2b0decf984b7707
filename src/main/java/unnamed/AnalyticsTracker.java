/*
 * Abstract facade for an event tracker: static accessors obtain instances from
 * AnalyticsTrackerImpl, while the abstract setters let an implementation collect user, app,
 * screen, channel, property and tag data and accept listener and error-handler callbacks.
 */
package unnamed;

import android.content.Context;

@Deprecated
public abstract class AnalyticsTracker {

  /**
   * 获取默认实例
   */
  public static AnalyticsTracker getDefault() {
    // Each static accessor here only forwards to the matching AnalyticsTrackerImpl method, so
    // which instance comes back is decided there.
    return AnalyticsTrackerImpl.getDefault();
  }

  /**
   * 按名称获取实例
   */
  private static AnalyticsTracker getNamed(String name) {
    return AnalyticsTrackerImpl.getNamed(name);
  }

  /**
   * 根据 Context 获取实例
   */
  public static AnalyticsTracker getForContext(Context context) {
    return AnalyticsTrackerImpl.getForContext(context);
  }

  /**
   * Private, like getNamed, so outside code can reach only the default and context-based
   * instances.
   */
  private static AnalyticsTracker getNamedForContext(Context context, String name) {
    return AnalyticsTrackerImpl.getNamedForContext(context, name);
  }

  /** 设置用户Id */
  public abstract void setUserId(String userId);

  /** 设置 app 版本号 */
  public abstract void setAppVersion(String appVersion);

  /**
   * 设置页面名
   */
  public abstract void setScreenName(String pageName);

  /**
   * 设置应用名
   */
  public abstract void setAppName(String appName);

  /**
   * 设置渠道
   */
  public abstract void setChannel(String channelName);

  /**
   * 设置监听器
   */
  public abstract void setEventListener(TrackerEventListener listener);

  /** 设置处理器 */
  public abstract void setErrorHandler(TrackerErrorHandler handler);

  /**
   * 设置属性参数
   *
   * @param key 属性名
   * @param value 属性值
   */
  public abstract void setProperty(String key, String value);

  /**
   * 设置标签
   *
   * @param tagName 标签名称
   */
  public abstract void setTag(String tagName);
}
