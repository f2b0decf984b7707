/*
 * Fills the router's path table with the me group's one route, sending /me/protocol to
 * AboutProtocolActivity.
 */
package com.alibaba.android.arouter.routes;

import cn.com.jalnenor.core.activity.about.AboutProtocolActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$me implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Group me must match the key the core root table maps to this class.
    atlas.put("/me/protocol", RouteMeta.build(RouteType.ACTIVITY, AboutProtocolActivity.class, "/me/protocol", "me", null, -1, Integer.MIN_VALUE));
  }
}
