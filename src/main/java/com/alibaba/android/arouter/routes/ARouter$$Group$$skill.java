/*
 * Fills the router's path table with the skill group's one route, sending /skill/activity to
 * AboutSkillActivity.
 */
package com.alibaba.android.arouter.routes;

import cn.com.jalnenor.core.activity.about.AboutSkillActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$skill implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Group skill must match the key the core root table maps to this class.
    atlas.put("/skill/activity", RouteMeta.build(RouteType.ACTIVITY, AboutSkillActivity.class, "/skill/activity", "skill", null, -1, Integer.MIN_VALUE));
  }
}
