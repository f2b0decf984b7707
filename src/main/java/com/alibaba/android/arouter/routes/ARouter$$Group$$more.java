/*
 * Fills the router's path table with the more group's one route, sending /more/user to
 * UserMoreListActivity.
 */
package com.alibaba.android.arouter.routes;

import cn.com.jalnenor.core.activity.personal.UserMoreListActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$more implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Group more must match the key the core root table maps to this class.
    atlas.put("/more/user", RouteMeta.build(RouteType.ACTIVITY, UserMoreListActivity.class, "/more/user", "more", null, -1, Integer.MIN_VALUE));
  }
}
