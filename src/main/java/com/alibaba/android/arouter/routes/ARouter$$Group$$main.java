/*
 * Fills the router's path table with the main group's one route, sending /main/activity to
 * CommunityMainActivity.
 */
package com.alibaba.android.arouter.routes;

import cn.com.jalnenor.community.ui.activity.CommunityMainActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Group main must match the key the community root table maps to this class.
    atlas.put("/main/activity", RouteMeta.build(RouteType.ACTIVITY, CommunityMainActivity.class, "/main/activity", "main", null, -1, Integer.MIN_VALUE));
  }
}
