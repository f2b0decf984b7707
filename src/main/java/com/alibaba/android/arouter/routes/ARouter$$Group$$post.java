/*
 * Fills the router's path table with the post group's two routes: /post/activity opens
 * PostFileActivity and /post/dynamic opens PostDynamicActivity.
 */
package com.alibaba.android.arouter.routes;

import cn.com.jalnenor.core.activity.PostDynamicActivity;
import cn.com.jalnenor.core.activity.PostFileActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$post implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Distinct keys keep both entries, since a repeated key would replace the earlier one in the
    // map.
    atlas.put("/post/activity", RouteMeta.build(RouteType.ACTIVITY, PostFileActivity.class, "/post/activity", "post", null, -1, Integer.MIN_VALUE));
    atlas.put("/post/dynamic", RouteMeta.build(RouteType.ACTIVITY, PostDynamicActivity.class, "/post/dynamic", "post", null, -1, Integer.MIN_VALUE));
  }
}
