/*
 * Puts a single provider route into ARouter's "mydata" group, so a lookup by this path yields a
 * service instance instead of opening a screen.
 */
package com.alibaba.android.arouter.routes;

import cn.com.jalnenor.dashcam.ISkillImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$mydata implements IRouteGroup {
  /**
   * The key and the path inside RouteMeta must stay identical, and "mydata" must stay its first
   * segment.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The provider the devices tab asks for (CostantDrive.IMPL_PATH_ONE); SdkRegistry adds this table.
    atlas.put("/mydata/ISkillImpl", RouteMeta.build(RouteType.PROVIDER, ISkillImpl.class, "/mydata/ISkillImpl", "mydata", null, -1, Integer.MIN_VALUE));
  }
}
