/*
 * Fills the router's path table with the video group's one route, sending /video/share to
 * VideoShareActivity.
 */
package com.alibaba.android.arouter.routes;

import cn.com.jalnenor.dashcam.ui.activity.video.VideoShareActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$video implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Group video must match the key the app root table maps to this class.
    atlas.put("/video/share", RouteMeta.build(RouteType.ACTIVITY, VideoShareActivity.class, "/video/share", "video", null, -1, Integer.MIN_VALUE));
  }
}
