/*
 * Fills the router's path table with the about group's one route, sending /about/activity to
 * AboutActivity.
 */
package com.alibaba.android.arouter.routes;

import cn.com.jalnenor.core.activity.about.AboutActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$about implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Key and path must match, and group about must match the key the core root table maps to this
    // class.
    atlas.put("/about/activity", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/about/activity", "about", null, -1, Integer.MIN_VALUE));
  }
}
