/*
 * Maps nine group names to their group classes, so the router can find the class to load for a
 * path whose group is about, find, login, me, more, personal, post, skill or wx.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$core implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("about", ARouter$$Group$$about.class);
    routes.put("find", ARouter$$Group$$find.class);
    routes.put("login", ARouter$$Group$$login.class);
    routes.put("me", ARouter$$Group$$me.class);
    routes.put("more", ARouter$$Group$$more.class);
    routes.put("personal", ARouter$$Group$$personal.class);
    routes.put("post", ARouter$$Group$$post.class);
    routes.put("skill", ARouter$$Group$$skill.class);
    routes.put("wx", ARouter$$Group$$wx.class);
  }
}
