/*
 * Puts a single entry into ARouter's "jpushdata" group: a provider route, so looking up this path
 * yields a service instance rather than starting a screen.
 */
package com.alibaba.android.arouter.routes;

import cn.com.jalnenor.dashcam.ISkillImplIndexModuelDataOut;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$jpushdata implements IRouteGroup {
  /**
   * The null params, -1 priority and Integer.MIN_VALUE extra passed to RouteMeta.build are
   * ARouter's defaults for a route that declares none of them.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The provider the JPush message service asks for (MyJPushMessageService); SdkRegistry adds this table.
    atlas.put("/jpushdata/ISkillImplIndexModuelDataOut", RouteMeta.build(RouteType.PROVIDER, ISkillImplIndexModuelDataOut.class, "/jpushdata/ISkillImplIndexModuelDataOut", "jpushdata", null, -1, Integer.MIN_VALUE));
  }
}
