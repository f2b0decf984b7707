package com.alibaba.android.arouter.routes;

import cn.com.jalnenor.core.activity.login.LoginActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Group "app": the path LoginActivity's @Route annotation declares (/app/login), which the Me tab,
 * the base screens and the personal pages navigate; the older table ARouter$$Group$$login keeps
 * /login/activity for the same screen.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/login", "app", null, -1, Integer.MIN_VALUE));
  }
}
