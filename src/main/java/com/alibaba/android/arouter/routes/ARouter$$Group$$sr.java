/*
 * Maps one path in ARouter's "sr" group to an activity, so navigating to that path starts the
 * screen.
 */
package com.alibaba.android.arouter.routes;

import cn.com.jalnenor.common_play.NewVideoShareActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$sr implements IRouteGroup {
  /**
   * The key, the path inside RouteMeta and the group "sr" have to agree; a changed path here
   * without the callers also changing means navigation finds no route.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The @Route path of the share screen; PostFileActivity and ARVideoPlayActivity navigate here.
    atlas.put("/sr/new_shard_activity", RouteMeta.build(RouteType.ACTIVITY, NewVideoShareActivity.class, "/sr/new_shard_activity", "sr", null, -1, Integer.MIN_VALUE));
  }
}
