/*
 * Fills the router's path table with the three find routes, each an activity destination in group
 * find.
 */
package com.alibaba.android.arouter.routes;

import cn.com.jalnenor.core.activity.personal.UserModifyActivity;
import cn.com.jalnenor.core.activity.personal.details.UserDetailsActivity;
import cn.com.jalnenor.core.activity.personal.details.UserReportActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$find implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The null, -1 and Integer.MIN_VALUE arguments give no parameter-type map, priority -1 and
    // extra value Integer.MIN_VALUE, as in every other route here.
    atlas.put("/find/details", RouteMeta.build(RouteType.ACTIVITY, UserDetailsActivity.class, "/find/details", "find", null, -1, Integer.MIN_VALUE));
    // /find/personal opens UserModifyActivity, not a class named after the path.
    atlas.put("/find/personal", RouteMeta.build(RouteType.ACTIVITY, UserModifyActivity.class, "/find/personal", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/report", RouteMeta.build(RouteType.ACTIVITY, UserReportActivity.class, "/find/report", "find", null, -1, Integer.MIN_VALUE));
  }
}
