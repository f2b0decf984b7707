/*
 * Maps the community, main and new group names to their group classes, which the router
 * instantiates to fill in those groups' routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$community implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("community", ARouter$$Group$$community.class);
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("new", ARouter$$Group$$new.class);
  }
}
