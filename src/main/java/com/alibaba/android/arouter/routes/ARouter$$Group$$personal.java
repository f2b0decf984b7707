/*
 * Fills the router's path table with the personal group's one route, sending /personal/activity to
 * PersonalActivity.
 */
package com.alibaba.android.arouter.routes;

import cn.com.jalnenor.core.activity.personal.PersonalActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$personal implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Group personal must match the key the core root table maps to this class, and the key must
    // match the path.
    atlas.put("/personal/activity", RouteMeta.build(RouteType.ACTIVITY, PersonalActivity.class, "/personal/activity", "personal", null, -1, Integer.MIN_VALUE));
  }
}
