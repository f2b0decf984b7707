/*
 * Tells the router which group class to load for the local, video and log group names, each key
 * being the first segment of a route path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("local", ARouter$$Group$$local.class);
    routes.put("video", ARouter$$Group$$video.class);
    routes.put("log", ARouter$$Group$$log.class);
  }
}
