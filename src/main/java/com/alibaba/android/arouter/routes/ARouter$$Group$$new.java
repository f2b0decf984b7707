/*
 * Fills the router's path table with the new group's one route, sending /new/activity to
 * NewCommunityMainActivity.
 */
package com.alibaba.android.arouter.routes;

import cn.com.jalnenor.community.ui.activity.NewCommunityMainActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$new implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Group new must match the key the community root table maps to this class.
    atlas.put("/new/activity", RouteMeta.build(RouteType.ACTIVITY, NewCommunityMainActivity.class, "/new/activity", "new", null, -1, Integer.MIN_VALUE));
  }
}
