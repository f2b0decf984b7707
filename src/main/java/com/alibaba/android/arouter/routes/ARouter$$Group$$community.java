/*
 * Fills the router's path table with the community group's one route, sending /community/pdt to
 * MoreProductAty.
 */
package com.alibaba.android.arouter.routes;

import cn.com.jalnenor.community.ui.activity.MoreProductAty;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$community implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Group community must match the key the community root table maps to this class.
    atlas.put("/community/pdt", RouteMeta.build(RouteType.ACTIVITY, MoreProductAty.class, "/community/pdt", "community", null, -1, Integer.MIN_VALUE));
  }
}
