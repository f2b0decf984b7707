/*
 * Fills the router's path table with the wx group's one route, sending /wx/login to
 * LoginWXActivity.
 */
package com.alibaba.android.arouter.routes;

import cn.com.jalnenor.core.activity.login.LoginWXActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$wx implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Group wx must match the key the core root table maps to this class.
    atlas.put("/wx/login", RouteMeta.build(RouteType.ACTIVITY, LoginWXActivity.class, "/wx/login", "wx", null, -1, Integer.MIN_VALUE));
  }
}
