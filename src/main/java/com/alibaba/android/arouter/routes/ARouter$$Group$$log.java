/*
 * Maps two log-manager paths in ARouter's "log" group to their activities, so navigating to either
 * path starts that screen.
 */
package com.alibaba.android.arouter.routes;

import com.jalnenor.logmanager.LogActivity;
import com.jalnenor.logmanager.feedback.DashCamLogDownloadActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$log implements IRouteGroup {
  /**
   * Each key repeats the path given to RouteMeta.build, and its first segment "log" matches the
   * group argument; ARouter picks this table for a path by that group name.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ARouter$$Root$$app registers this table under "log" (the @Route paths of the log manager).
    atlas.put("/log/feedback", RouteMeta.build(RouteType.ACTIVITY, LogActivity.class, "/log/feedback", "log", null, -1, Integer.MIN_VALUE));
    // A second activity route in the same group; both entries use the same defaults for params,
    // priority and extras.
    atlas.put("/log/dashCamLogDownload", RouteMeta.build(RouteType.ACTIVITY, DashCamLogDownloadActivity.class, "/log/dashCamLogDownload", "log", null, -1, Integer.MIN_VALUE));
  }
}
