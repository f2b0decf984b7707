package com.alibaba.android.arouter.routes;

import com.jalnenor.fourth.activity.AddDeviceActivity;
import com.jalnenor.fourth.activity.BindManualActivity;
import com.jalnenor.fourth.activity.BindSecActivity;
import com.jalnenor.fourth.activity.FlowActivity;
import com.jalnenor.fourth.activity.ScanActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$index implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // SdkRegistry registers this table under "index" (the @Route paths of the 4G part's add-device
    // and bind screens, and of its data-usage screen). "/index/dev" is the 4G AddDeviceActivity, which
    // holds both add flows.
    atlas.put("/index/dev", RouteMeta.build(RouteType.ACTIVITY, AddDeviceActivity.class, "/index/dev", "index", null, -1, Integer.MIN_VALUE));
    atlas.put("/index/scan", RouteMeta.build(RouteType.ACTIVITY, ScanActivity.class, "/index/scan", "index", null, -1, Integer.MIN_VALUE));
    atlas.put("/index/bind_manual", RouteMeta.build(RouteType.ACTIVITY, BindManualActivity.class, "/index/bind_manual", "index", null, -1, Integer.MIN_VALUE));
    atlas.put("/index/sec", RouteMeta.build(RouteType.ACTIVITY, BindSecActivity.class, "/index/sec", "index", null, -1, Integer.MIN_VALUE));
    atlas.put("/index/flow", RouteMeta.build(RouteType.ACTIVITY, FlowActivity.class, "/index/flow", "index", null, -1, Integer.MIN_VALUE));
  }
}
