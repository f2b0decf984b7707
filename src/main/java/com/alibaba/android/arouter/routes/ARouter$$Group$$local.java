/*
 * Fills the router's path table with the local group's one route, sending /local/video to
 * LocalVideoActivity.
 */
package com.alibaba.android.arouter.routes;

import cn.com.jalnenor.dashcam.ui.activity.domestic.LocalVideoActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$local implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Group local must match the key the app root table maps to this class.
    atlas.put("/local/video", RouteMeta.build(RouteType.ACTIVITY, LocalVideoActivity.class, "/local/video", "local", null, -1, Integer.MIN_VALUE));
  }
}
